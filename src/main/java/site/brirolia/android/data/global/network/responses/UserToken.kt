/*
 * Holds parsed access, refresh and ID tokens with their type, lifetime and an is_temp flag; the
 * three lateinit strings throw if read when their key was absent.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.data.global.network.responses.base.BaseResponse

class UserToken : BaseResponse() {
    @SerializedName("access_token")
    lateinit var accessToken: String
    @SerializedName("expires_in")
    var expiresIn: Int? = null
    @SerializedName("id_token")
    var idToken: String? = null
    @SerializedName("is_temp")
    var isTemp: Boolean = false
    @SerializedName("refresh_token")
    lateinit var refreshToken: String
    @SerializedName("token_type")
    lateinit var tokenType: String
}
