/*
 * Supplies the list behind the OkHttpInterceptors qualifier. It is always empty, so API providers
 * contribute only their own interceptors.
 */
package site.brirolia.android.di.data.network

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.Interceptor

class OkHttpInterceptorProvider @Inject constructor() : Provider<List<Interceptor>> {
    override fun get(): List<Interceptor> {
        return listOf<Interceptor>()
    }
}
