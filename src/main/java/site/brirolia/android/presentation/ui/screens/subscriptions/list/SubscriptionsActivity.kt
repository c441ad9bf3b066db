/*
 * Shows the user's subscriptions on a collapsing-toolbar screen that reuses the charities layout
 * and CharitiesAdapter. onCreate sets up the toolbar with a back arrow, attaches the adapter and
 * recolors the status bar as the app bar collapses. Each onResume asks the presenter for
 * subscriptions. The SubscriptionsView callbacks showCommonProgress and showItems then display
 * progress and results, and tapping a row passes its charityId to presenter.onClick.
 */
package site.brirolia.android.presentation.ui.screens.subscriptions.list

import android.os.Bundle
import android.view.MenuItem
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.android.synthetic.main.activity_charities.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Subscription
import site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsListPresenter
import site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.charities.list.CharitiesAdapter

class SubscriptionsActivity : BaseActivity(), SubscriptionsView {

    override val layoutRes = R.layout.activity_charities

    @InjectPresenter
    lateinit var presenter: SubscriptionsListPresenter

    /**
     * Built on first access in onCreate. The click lambda reads presenter only when a row is
     * tapped, not when the adapter is built.
     */
    private val charitiesAdapter by lazy {
        CharitiesAdapter(
            null,
            null
        ) { presenter.onClick(it.charityId) }
    }

    @ProvidePresenter
    fun providePresenter() = scope.getInstance(SubscriptionsListPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)?.title = getString(R.string.subscriptions)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_ios)

        list.adapter = charitiesAdapter

        // Status bar turns white once the app bar starts collapsing
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset < -3) {
                // verticalOffset is 0 when the app bar is fully expanded and goes negative while
                // it collapses, e.g. -10 picks white and -2 keeps the dark color.
                setStatusBarColor(resources.getColor(R.color.white), false)
            } else {
                setStatusBarColor(resources.getColor(R.color.background_dark), false)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so the event counts as handled even when it is not the home
        // button.
        return true
    }

    override fun showItems(items: List<Subscription>) {
        // When items arrive the full-screen progress is hidden, whatever showCommonProgress last
        // set.
        globalProgressView.gone()
        charitiesAdapter.setData(items)
        emptyView.visible(items.isEmpty())
    }

    override fun showCommonProgress(show: Boolean) {
        globalProgressView.visible(show)
    }

    override fun onResume() {
        super.onResume()
        // Because the reload runs on every resume, the list refreshes after the user returns from
        // another screen, not just on first creation.
        presenter.getSubscriptions()
    }

}
