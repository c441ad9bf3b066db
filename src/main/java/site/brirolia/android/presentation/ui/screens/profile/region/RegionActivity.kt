/*
 * Lists countries with the current one checked and sends a newly chosen one to the presenter. The
 * list and the current code come from the RegionScreen resolved at creation, not from the
 * presenter. A tap goes from the adapter to onCountrySelected and then to presenter.setCountry.
 * While the presenter reports progress, the back button ignores clicks and a progress view is
 * shown.
 */
package site.brirolia.android.presentation.ui.screens.profile.region

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.activty_region.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Country
import site.brirolia.android.presentation.mvp.global.routing.screens.RegionScreen
import site.brirolia.android.presentation.mvp.profile.region.RegionPresenter
import site.brirolia.android.presentation.mvp.profile.region.RegionView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible

class RegionActivity : BaseActivity(), RegionView {

    @InjectPresenter
    lateinit var presenter: RegionPresenter

    override val layoutRes: Int = R.layout.activty_region

    /**
     * Lazy, so the adapter is first built when onCreate attaches it, with onCountrySelected as its
     * selection callback.
     */
    val adapter: RegionListAdapter by lazy { RegionListAdapter(this::onCountrySelected) }

    @ProvidePresenter
    fun providePresenter() = scope.getInstance(RegionPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNavBar(getString(R.string.region))
        // The adapter is attached before any data is set, so the notify in setData reaches a list
        // that is already bound.
        list.adapter = adapter

        // The screen object carries the countries and current code, and these fill the list once
        // per onCreate.
        screenResolver.getScreen<RegionScreen>(this).apply {
            showCountryList(countries, countryCode)
        }
    }

    fun onCountrySelected(countryCode: String) {
        presenter.setCountry(countryCode)
    }

    fun showCountryList(countryList: List<Country>, countryCode: String) {
        adapter.setData(countryList, countryCode)
    }

    /**
     * Back clicks are blocked only while progress shows, so the user cannot leave in the middle of
     * a country change.
     */
    override fun showProgress(show: Boolean) {
        navbar_back.isClickable = !show
        globalProgressView.visible(show)
    }
}
