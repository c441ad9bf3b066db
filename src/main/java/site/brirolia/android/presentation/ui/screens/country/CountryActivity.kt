/*
 * Shows a list of countries and forwards the tapped country's code to a presenter. The presenter
 * comes from providePresenter and is assigned to the presenter field by the binder class.
 * showCountryList fills the adapter, then shows the list container and hides the global progress
 * view.
 */
package site.brirolia.android.presentation.ui.screens.country

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import site.brirolia.android.R
import site.brirolia.android.common.models.Country
import site.brirolia.android.presentation.mvp.country.CountryPresenter
import site.brirolia.android.presentation.mvp.country.CountryView
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.show

class CountryActivity : BaseActivity(), CountryView {

    @InjectPresenter
    lateinit var presenter: CountryPresenter

    @ProvidePresenter
    fun providePresenter(): CountryPresenter =
            scope.getInstance(CountryPresenter::class.java)

    override val layoutRes = R.layout.activty_country

    /**
     * Built on first access in onCreate. Each row click calls onCountrySelected with that row's
     * country code.
     */
    val adapter by lazy { CountryListAdapter(this::onCountrySelected) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(ContextCompat.getColor(this, R.color.white))

        findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    /**
     * on country selected from list
     */
    fun onCountrySelected(countryCode: String) {
        // Only passes the code on. What a selection changes is decided by the presenter.
        presenter.setCountry(countryCode)
    }

    /**
     * The data is set before the container is shown, so the old rows are never visible.
     */
    override fun showCountryList(countryList: List<Country>) {
        adapter.setData(countryList)

        findViewById<LinearLayout>(R.id.countryView).show()
        findViewById<View>(R.id.globalProgressView).gone()
    }

}
