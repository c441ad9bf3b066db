/*
 * Holds one user's profile, donation figures, and lists of countries and currencies as an
 * immutable value.
 */
package site.brirolia.android.common.models

import java.util.Date

/**
 * Only totalInstalled has a default, which is 0, so every other field must be passed.
 */
data class UserInfo(
    val avatar: String?,
    val id: Int,
    val email: String?,
    val firstName: String,
    val lastName: String,
    val totalDonated: Float,
    val totalLeadDonated: Float,
    val lastLeadDonatedDate: Date?,
    val lastDonatedDate: Date?,
    val totalInstalled: Int = 0,
    val language: String?,
    val showDonations: Boolean?,
    val countryCode: String,
    val currencyCode: String,
    val countries: List<Country>,
    val currencies: List<Currency>
)
