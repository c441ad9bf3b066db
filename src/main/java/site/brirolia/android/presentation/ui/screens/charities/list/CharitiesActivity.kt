/*
 * Shows a list of charities driven by a Moxy presenter. The presenter comes from the activity's
 * scope through providePresenter and is assigned by the generated binder. It pushes Charity items
 * into showItems, which hands them to CharitiesAdapter. While rows are bound, the adapter calls
 * back into the presenter for paging and for clicks. The activity also wires the toolbar as an up
 * button and changes the status bar color as the app bar scrolls.
 */
package site.brirolia.android.presentation.ui.screens.charities.list

import android.os.Bundle
import android.view.MenuItem

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_charities.*

import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.presentation.mvp.charity.list.CharitiesListPresenter
import site.brirolia.android.presentation.mvp.charity.list.CharitiesListView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.gone

class CharitiesActivity : BaseActivity(), CharitiesListView {
    @InjectPresenter
    lateinit var presenter: CharitiesListPresenter

    /**
     * Moxy calls this through the binder to create the presenter, which is obtained from the
     * activity's scope rather than constructed here.
     */
    @ProvidePresenter
    fun providePresenter() = scope.getInstance(CharitiesListPresenter::class.java)

    override val layoutRes: Int = R.layout.activity_charities

    /**
     * The adapter is built lazily, so its lambdas first run after the presenter is injected. No
     * subscription click handler is passed.
     */
    private val charitiesAdapter by lazy {
        CharitiesAdapter(
            { presenter.onLoadMore() },
            { presenter.onClick(it) },
            null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_ios)

        list.adapter = charitiesAdapter

        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. For example, -10 passes the -3 threshold and turns the status bar white,
        // while -2 keeps the dark background.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < -3) {
                setStatusBarColor(resources.getColor(R.color.white), false)
            } else {
                setStatusBarColor(resources.getColor(R.color.background_dark), false)
            }
        })
    }

    /**
     * Returns true for every item, so all menu selections are reported as handled; only the
     * home/up item triggers back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun showCommonProgress(show: Boolean) {

    }

    override fun showRefreshProgress(show: Boolean) {
    }

    override fun showPageProgress(show: Boolean) {
    }

    override fun showNetworkError() {

    }

    /**
     * Hides the full-screen progress view before replacing the adapter's items with the new list.
     */
    override fun showItems(items: List<Charity>) {
        globalProgressView.gone()
        charitiesAdapter.setData(items)
    }

    override fun showEmptyError(show: Boolean, message: String?) {

    }

    override fun showEmptyView(show: Boolean) {

    }

    override fun showEmptyProgress(show: Boolean) {

    }

    override fun hideList() {

    }
}
