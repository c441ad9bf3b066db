/*
 * Declares the country picker screen, which receives the countries to choose from.
 */
package site.brirolia.android.presentation.mvp.country

import site.brirolia.android.common.models.Country
import site.brirolia.android.presentation.mvp.global.base.BaseView

interface CountryView : BaseView {
    fun showCountryList(countryList: List<Country>)
}
