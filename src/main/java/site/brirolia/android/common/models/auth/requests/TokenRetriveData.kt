/*
 * Carries a nullable username, password, login provider and access token; the last two are written
 * under snake_case JSON keys.
 */
package site.brirolia.android.common.models.auth.requests

import com.google.gson.annotations.SerializedName

data class TokenRetriveData(
    val username: String?,
    val password: String?,
    @SerializedName("login_provider")
    val loginProvider: String?,
    @SerializedName("access_token")
    val accessToken: String?
)
