/*
 * Builds Retrofit service implementations for a given interface. Each call asks OkHttpProvider for
 * a fresh client builder carrying the caller's interceptors and optional authenticator. It then
 * wires in the injected Gson for JSON bodies and RxJava2 call adapters, so service methods can
 * return Rx types.
 */
package site.brirolia.android.data.global.network.utils

import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import kotlin.reflect.KClass
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiBuilder
@Inject
constructor(
    private val okHttpProvider: OkHttpProvider,
    private val gson: Gson
) {

    // host becomes the base URL, which Retrofit rejects unless its path ends in '/'. interceptors
    // run at application level and networkInterceptors at network level, each in list order.
    fun <T : Any> createApi(
        apiClass: KClass<T>,
        host: String,
        interceptors: List<Interceptor> = listOf(),
        networkInterceptors: List<Interceptor> = listOf(),
        authenticator: Authenticator? = null
    ): T = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpProvider.create(
            interceptors=interceptors,
            networkInterceptors = networkInterceptors,
            authenticator=authenticator
           ).build())
        .baseUrl(host)
        .build()
        .create(apiClass.java)

    // Registers an application interceptor that rebuilds every request's URL with the query
    // parameter v=3 appended. addQueryParameter appends rather than replaces, so a URL that
    // already has v would carry it twice.
    private fun addApiVersionInterceptor(it: OkHttpClient.Builder) {
        it.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()

                val url = request.url
                    .newBuilder()
                    .addQueryParameter("v",  "3")
                    .build()

                val newRequest = request.newBuilder()
                    .url(url)
                    .build()

                return chain.proceed(newRequest)
            }
        })
    }
}
