/*
 * Provides the BriroliaAuthApi client, which NetworkModule binds as a scope singleton, against the
 * same endpoint constant as the main API. No authenticator is passed, so that parameter takes
 * whatever default createApi declares.
 */
package site.brirolia.android.di.data.network

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.Interceptor

import site.brirolia.android.Constants
import site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor
import site.brirolia.android.data.global.network.services.BriroliaAuthApi
import site.brirolia.android.data.global.network.utils.ApiBuilder

/**
 * Unlike BriroliaApiProvider, there is no token interceptor, no authenticator and no user-agent
 * interceptor. Requests carry only the network check.
 */
class BriroliaAuthApiProvider @Inject constructor(
    private val apiBuilder: ApiBuilder,
    @OkHttpInterceptors private val interceptors: List<Interceptor>,
    @OkHttpNetworkInterceptors private val neworkInterceptors: List<Interceptor>,
    private val networkCheckInterceptor: NetworkCheckInterceptor
) : Provider<BriroliaAuthApi> {

    override fun get(): BriroliaAuthApi {
        // Positional order is API class, host, interceptors, network interceptors, the same order
        // BriroliaApiProvider names explicitly; the qualified list comes before the network check.
        return apiBuilder.createApi(BriroliaAuthApi::class, Constants.Api.BRIROLIA_API_ENDPOINT, interceptors + networkCheckInterceptor, neworkInterceptors)
    }
}
