/*
 * Holds a parsed username and password; reading either before it is set throws.
 */
package site.brirolia.android.data.global.network.responses

import site.brirolia.android.data.global.network.responses.base.BaseResponse

class TempUserAccount : BaseResponse() {

    lateinit var username: String
    lateinit var password: String
}
