/*
 * Response carrying the redirect_url field, null when absent, plus whatever BaseResponse adds.
 */
package site.brirolia.android.common.models

import com.google.gson.annotations.SerializedName

import site.brirolia.android.data.global.network.responses.base.BaseResponse

data class RedirectUrl (
    @SerializedName("redirect_url")
    val redirectUrl: String?) : BaseResponse()
