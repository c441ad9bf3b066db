/*
 * Converts the network UserInfoResponse into the app's UserInfo model. map copies the fields one
 * to one and parses the two optional date strings with UtilDate. It hands the country list to
 * mapCountries, which attaches a flag drawable to each country.
 */
package site.brirolia.android.data.profile

import javax.inject.Inject
import site.brirolia.android.R
import site.brirolia.android.common.models.Country
import site.brirolia.android.common.models.UserInfo
import site.brirolia.android.data.global.network.responses.CountryResponse
import site.brirolia.android.data.global.network.responses.UserInfoResponse
import site.brirolia.android.presentation.utils.UtilDate

class UserInfoResponseMapper @Inject constructor() {

    /**
     * Order matters here: mapCountries uses index 0 for the code RU and index 1 for every other
     * code.
     */
    val flags = arrayOf(
        R.drawable.ic_rus,
        R.drawable.ic_kaz
    )

    fun map(model: UserInfoResponse): UserInfo = UserInfo(
                avatar = model.avatar,
                id = model.id,
                email = model.email,
                firstName = model.firstName,
                lastName = model.lastName,
                totalDonated = model.totalDonated,
                totalLeadDonated = model.totalLeadDonated,
                lastLeadDonatedDate = model.lastLeadDonatedDate?.let { UtilDate.parse(it) },
                lastDonatedDate = model.lastDonatedDate?.let { UtilDate.parse(it) },
                totalInstalled = model.totalInstalled,
                language = model.language,
                showDonations = model.showDonations,
                countryCode = model.countryCode,
                currencyCode = model.currencyCode,
                countries = mapCountries(model.countries),
                currencies = model.currencies
            )

    /**
     * Keeps the input order, and an empty input gives an empty list.
     */
    fun mapCountries(countryResponses: List<CountryResponse>): List<Country> {
        val countries = mutableListOf<Country>()
        countryResponses.forEach {
            // Only the exact code RU gets flags[0]. Any other code, for example KZ or an unlisted
            // one, gets flags[1].
            val flag = if (it.code == "RU") flags[0] else flags[1]
            countries += Country(code = it.code, text = it.text, iconResId = flag)
        }
        return countries
    }
}
