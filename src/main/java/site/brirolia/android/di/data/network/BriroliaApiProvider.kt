/*
 * Produces the main BriroliaApi client that NetworkModule binds through this provider as a scope
 * singleton. It joins the qualified interceptor lists with the network check, token and user-agent
 * interceptors and the authenticator, and passes them all to ApiBuilder as named arguments.
 */
package site.brirolia.android.di.data.network

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.Interceptor

import site.brirolia.android.Constants
import site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor
import site.brirolia.android.data.global.network.interceptors.TokenInterceptor
import site.brirolia.android.data.global.network.interceptors.UserAgentInterceptor
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.global.network.utils.ApiBuilder
import site.brirolia.android.data.global.network.utils.BriroliaAuthenticator

/**
 * Toothpick fills this annotated constructor, and the two List parameters are told apart only by
 * their qualifier annotations.
 */
class BriroliaApiProvider @Inject constructor(
    private val apiBuilder: ApiBuilder,
    @OkHttpInterceptors private val interceptors: List<Interceptor>,
    @OkHttpNetworkInterceptors private val neworkInterceptors: List<Interceptor>,
    private val networkCheckInterceptor: NetworkCheckInterceptor,
    private val tokenInterceptor: TokenInterceptor,
    private val briroliaAuthenticator: BriroliaAuthenticator
) : Provider<BriroliaApi> {

    override fun get(): BriroliaApi {
        // The interceptor list is built anew on each call in this order: qualified list, network
        // check, token, then a freshly created UserAgentInterceptor.
        return apiBuilder.createApi(
            apiClass = BriroliaApi::class,
            host = Constants.Api.BRIROLIA_API_ENDPOINT,
            interceptors = interceptors + networkCheckInterceptor + tokenInterceptor + UserAgentInterceptor(),
            networkInterceptors = neworkInterceptors,
            authenticator = briroliaAuthenticator
        )
    }
}
