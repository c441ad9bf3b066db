/*
 * Request body of user profile fields, serialized by Gson with snake_case keys.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

/**
 * countryCode is the only non-nullable field, and showDonations has no default, so it must be
 * passed even when null.
 */
data class UserInfoData(
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("show_donations_amount") val showDonations: Boolean?,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("language_code") val languageCode: String? = null,
)
