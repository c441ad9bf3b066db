/*
 * Holds a user's profile, donation totals and country and currency lists, built by Gson from a
 * JSON object whose keys are renamed through @SerializedName.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.common.models.Currency

/**
 * Being a data class, it compares and prints by all its properties, and copy gives changed copies
 * without mutating the parsed value.
 */
data class UserInfoResponse(
    val email: String?,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("show_donations_amount")
    val showDonations: Boolean?,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("total_donated")
    val totalDonated: Float,
    @SerializedName("total_lead_donated")
    val totalLeadDonated: Float,
    @SerializedName("last_lead_donated_date")
    val lastLeadDonatedDate: String?,
    @SerializedName("last_donated_date")
    val lastDonatedDate: String?,
    @SerializedName("total_installed")
    val totalInstalled: Int = 0,
    @SerializedName("language_code")
    val language: String,
    val countries: List<CountryResponse>,
    val currencies: List<Currency>,
    val id: Int,
    val avatar: String?
)
