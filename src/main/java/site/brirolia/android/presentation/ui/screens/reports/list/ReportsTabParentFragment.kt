/*
 * Shows the reports tab: a collapsing app bar with logo, title and search icon above a container
 * that holds the tab's child screens. Moxy injects the presenter through the generated binder,
 * using providePresenter. The reports feed is pushed into reportsTabContainer once, when the
 * fragment is first created. The view setup in onViewCreated then swaps the logo and collapsed
 * title as the app bar scrolls.
 */
package site.brirolia.android.presentation.ui.screens.reports.list

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.fragment_tab_parent_reports.*

import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.global.routing.ContainerIdProvider
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportsFeedScreen
import site.brirolia.android.presentation.mvp.reports.ReportsPresenter
import site.brirolia.android.presentation.mvp.reports.ReportsView
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.show

/**
 * Implements ContainerIdProvider so navigation knows which view hosts this tab's nested screens.
 */
class ReportsTabParentFragment : BaseFragment(), ReportsView, ContainerIdProvider {

    /**
     * Filled in by the generated binder before use; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: ReportsPresenter

    /**
     * Called by the binder to create the presenter, taking the instance from scope instead of
     * constructing it here.
     */
    @ProvidePresenter
    fun providePresenter(): ReportsPresenter = scope.getInstance(ReportsPresenter::class.java)

    override val layoutRes: Int = R.layout.fragment_tab_parent_reports

    /**
     * Screens pushed by the navigator, such as the reports feed, are placed in this view.
     */
    override val containerId: Int = R.id.reportsTabContainer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than onViewCreated, so the feed is opened once per fragment
        // instance and not again each time the view is rebuilt; a recreated fragment gets it back
        // with the restored back stack.
        if (savedInstanceState == null) navigator.goForward(ReportsFeedScreen())
    }


    /**
     * Runs on every view rebuild, so all listeners and images are set up again here rather than in
     * onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //** statusBar color
        setStatusBarColor(resources.getColor(R.color.background_dark), false)

        //** set logo
        briroliaLogo.setColorFilter(resources.getColor(R.color.main))
        briroliaLogo.setImageResource(R.drawable.logo_brirolia_accent)

        //** set title
        titleCollapsed.setText(getString(R.string.tab_reports))
        title.setText(getString(R.string.tab_reports))

        // Search clicks go to the presenter, which decides what happens next.
        searchIcon.setOnClickListener {
            presenter.onSearchIconClicked()
        }

        //** listen on collapsing appBar
        appBar
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val finalHeight = collapsingToolbar.height + verticalOffset
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. For example, a toolbar 300 px tall with a 56 px minimum height, at
                // offset -200, gives 100 < 112, so the collapsed state is shown. This check runs
                // on every scroll step.
                if (finalHeight < ViewCompat.getMinimumHeight(collapsingToolbar) * 2) {
                    briroliaLogo.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.icon_brirolia_green
                        )
                    )
                    // In the collapsed state the small icon replaces the full logo and the compact
                    // title appears.
                    titleCollapsed.show()
                } else {
                    // gone rather than hidden, so the compact title takes no space while the bar
                    // is expanded.
                    titleCollapsed.gone()
                    briroliaLogo.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.logo_brirolia_accent
                        )
                    )
                }

            })
    }
}
