/*
 * Wraps a single non-null URL string as a BaseResponse.
 */
package site.brirolia.android.data.global.network.responses

import site.brirolia.android.data.global.network.responses.base.BaseResponse

data class LinkResponse(val url: String) : BaseResponse()
