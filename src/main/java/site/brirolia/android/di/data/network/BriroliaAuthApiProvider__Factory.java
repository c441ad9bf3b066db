/*
 * Assembles a BriroliaAuthApiProvider for Toothpick from four scope bindings: an ApiBuilder, the
 * two qualified interceptor lists and a network-check interceptor. Unlike the two other API
 * provider factories in this package, it requests no TokenInterceptor or BriroliaAuthenticator.
 */
package site.brirolia.android.di.data.network;

import java.util.List;

import site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor;
import site.brirolia.android.data.global.network.utils.ApiBuilder;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BriroliaAuthApiProvider__Factory implements Factory<BriroliaAuthApiProvider> {
    @Override
    public BriroliaAuthApiProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ApiBuilder apiBuilder = targetScope.getInstance(ApiBuilder.class);
        // Plain and network interceptor lists share the raw List type and are selected by
        // qualifier name alone.
        List okHttpInterceptors = targetScope.getInstance(List.class, "site.brirolia.android.di.data.network.OkHttpInterceptors");
        List okHttpNetworkInterceptors = targetScope.getInstance(List.class, "site.brirolia.android.di.data.network.OkHttpNetworkInterceptors");
        NetworkCheckInterceptor networkCheckInterceptor = targetScope.getInstance(NetworkCheckInterceptor.class);
        // The lists are passed in the same position as in the other providers, and nothing
        // type-checks that order.
        return new BriroliaAuthApiProvider(apiBuilder, okHttpInterceptors, okHttpNetworkInterceptors, networkCheckInterceptor);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
