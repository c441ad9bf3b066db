/*
 * Stops an OkHttp call before it is sent when the checker reports no connection, and otherwise
 * passes the request on unchanged.
 */
package site.brirolia.android.data.global.network.interceptors

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.data.global.network.utils.NetworkChecker

class NetworkCheckInterceptor @Inject constructor(
    private val networkChecker: NetworkChecker
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // The exception's message carries the request URL, which helps tell failed calls apart.
        if (!networkChecker.isConnected()) {
            throw NoNetworkException("No network connection. URL: ${chain.request().url}")
        }

        return chain.proceed(requestBuilder.build())
    }
}
