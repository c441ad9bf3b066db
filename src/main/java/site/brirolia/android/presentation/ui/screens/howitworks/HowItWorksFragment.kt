/*
 * Builds a mostly static information screen once its view exists: it titles the nav bar, forwards
 * taps on the contact button to the presenter, and fills three note blocks from string and
 * drawable resources. The presenter comes from `scope` through `providePresenter`, which the
 * matching presenters binder calls, and the binder then assigns it to the `presenter` field.
 */
package site.brirolia.android.presentation.ui.screens.howitworks

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.howitworks.HowItWorksPresenter
import site.brirolia.android.presentation.mvp.howitworks.HowItWorksView
import site.brirolia.android.presentation.ui.blocks.common.BlockNotes
import site.brirolia.android.presentation.ui.global.base.BaseFragment

class HowItWorksFragment : BaseFragment(), HowItWorksView {

    override val layoutRes: Int = R.layout.fragment_how_it_works

    @InjectPresenter
    lateinit var presenter: HowItWorksPresenter

    /**
     * Moxy reaches this through the binder's `providePresenter`, so the presenter instance is
     * taken from `scope` rather than built by a no-argument constructor.
     */
    @ProvidePresenter
    fun providePresenter(): HowItWorksPresenter = scope.getInstance(HowItWorksPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initNavBar(getString(R.string.menu_about_app))

        // The click handler only forwards the tap, so what happens next is decided by the
        // presenter.
        view.findViewById<Button>(R.id.buttonContactUs).setOnClickListener {
            presenter.onContactUsClicked()
        }

        // Each `BlockNotes` chain configures the container found by that id, and only `build()`
        // applies it; items appear in the order they are added.
        BlockNotes(view.findViewById(R.id.notes_funds))
            .setSeparators()
            .setTitle(R.string.how_it_works_funds_title)
            .setIcon(R.drawable.ic_check_rounded)
            .addItem(R.string.how_it_works_funds_1)
            .addItem(R.string.how_it_works_funds_2)
            .addItem(R.string.how_it_works_funds_3)
            .addItem(R.string.how_it_works_funds_4)
            .addItem(R.string.how_it_works_funds_5)
            .addItem(R.string.how_it_works_funds_7)
            .addItem(R.string.how_it_works_funds_8)
            .build()

        BlockNotes(view.findViewById(R.id.notes_forbidden))
            .setTitle(R.string.how_it_works_forbidden_title)
            .setIcon(R.drawable.ic_bullet, 12)
            .addItem(R.string.how_it_works_forbidden_1)
            .addItem(R.string.how_it_works_forbidden_2)
            .build()

        // This block calls no `setIcon`, unlike the two above it, so no icon is configured for its
        // items here.
        BlockNotes(view.findViewById(R.id.notes_contacts))
            .setTitle(R.string.how_it_works_contacts_title)
            .addItem(R.string.how_it_works_contacts_1)
            .addItem(R.string.how_it_works_contacts_2)
            .build()


    }

}
