/*
 * Rebuilds each request passing through the OkHttp chain with a User-Agent naming the client, API
 * version and Android release.
 */
package site.brirolia.android.data.global.network.interceptors

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

import site.brirolia.android.Constants

class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any existing User-Agent rather than adding a second one.
        val request = chain.request().newBuilder()
            .header("User-Agent", "${Constants.Api.CLIENT}/${Constants.Api.API_VERSION} (Android ${Build.VERSION.RELEASE})")
            .build()
        return chain.proceed(request)
    }
}
