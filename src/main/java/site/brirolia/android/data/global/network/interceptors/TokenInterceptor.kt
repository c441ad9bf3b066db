/*
 * Adds the saved user token to each outgoing request as an Authorization header when one exists,
 * then passes the request down the OkHttp chain.
 */
package site.brirolia.android.data.global.network.interceptors

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaAuthApi

class TokenInterceptor @Inject constructor(
    private val userPreferences: UserPreferences,
    private val briroliaAuthApi: BriroliaAuthApi
    ) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //  Request customization: add request headers
        val requestBuilder = chain.request().newBuilder()

        // get saved token
        val token = userPreferences.getUserToken()

        // With no saved token, the request goes out without an Authorization header rather than
        // failing.
        if (token != null) {
            // The header value joins the type and the access token with one space, so type Bearer
            // and token abc give "Bearer abc".
            requestBuilder.addHeader("Authorization",
                    "${token.tokenType} ${token.accessToken}")
        }

        return chain.proceed(requestBuilder.build())
    }
}
