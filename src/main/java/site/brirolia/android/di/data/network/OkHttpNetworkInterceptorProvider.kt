/*
 * Supplies the list behind the OkHttpNetworkInterceptors qualifier. It is always empty, so no
 * network interceptors are added.
 */
package site.brirolia.android.di.data.network

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.Interceptor

class OkHttpNetworkInterceptorProvider @Inject constructor() : Provider<List<Interceptor>> {
    override fun get(): List<Interceptor> {
        return listOf<Interceptor>()
    }
}
