/*
 * A Toothpick module that wires the networking graph: the Gson and OkHttp providers, ApiBuilder,
 * the two qualified interceptor lists and both API interfaces. The API and Gson bindings go
 * through provider classes and are kept as singletons in the scope where the module is installed.
 * The interceptor lists have no singleton marker.
 */
package site.brirolia.android.di.data.network

import com.google.gson.Gson

import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.global.network.services.BriroliaAuthApi
import site.brirolia.android.data.global.network.utils.ApiBuilder
import site.brirolia.android.data.global.network.utils.GsonProvider
import site.brirolia.android.data.global.network.utils.OkHttpProvider
import toothpick.config.Module

class NetworkModule : Module() {

    init {

        bind(GsonProvider::class.java).singletonInScope()

        bind(OkHttpProvider::class.java).singletonInScope()

        bind(ApiBuilder::class.java).singletonInScope()

        // Both bindings use the raw List class, so the qualifier name is the only thing that
        // separates them; an unqualified List injection matches neither.
        bind(List::class.java).withName(OkHttpInterceptors::class.java).toProvider(OkHttpInterceptorProvider::class.java)
        bind(List::class.java).withName(OkHttpNetworkInterceptors::class.java).toProvider(OkHttpNetworkInterceptorProvider::class.java)

        // Because of the singleton marker, the API object is created once and reused within the
        // scope.
        bind(BriroliaApi::class.java).toProvider(BriroliaApiProvider::class.java).singletonInScope()
        bind(BriroliaAuthApi::class.java).toProvider(BriroliaAuthApiProvider::class.java).singletonInScope()

        bind(Gson::class.java).toProvider(GsonProvider::class.java).singletonInScope()
    }
}
