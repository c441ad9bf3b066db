/*
 * Open base for responses, adding nothing to what it inherits from BaseResponseError.
 */
package site.brirolia.android.data.global.network.responses.base

open class BaseResponse : BaseResponseError()
