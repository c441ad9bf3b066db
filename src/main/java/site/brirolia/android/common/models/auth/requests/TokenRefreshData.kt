/*
 * Wraps the refresh token, serialized under the JSON key refresh_token.
 */
package site.brirolia.android.common.models.auth.requests

import com.google.gson.annotations.SerializedName

data class TokenRefreshData(
    @SerializedName("refresh_token")
    val refreshToken: String
)
