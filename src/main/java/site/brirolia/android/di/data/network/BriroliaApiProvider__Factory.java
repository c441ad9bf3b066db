/*
 * Assembles a BriroliaApiProvider for Toothpick. It reads the same six bindings the
 * AuthApiProvider factory reads: an ApiBuilder, the plain and network interceptor lists, a
 * network-check interceptor, a token interceptor and an authenticator. All are resolved from the
 * requesting scope and handed to the constructor in order. The provider is declared unscoped and
 * not a singleton.
 */
package site.brirolia.android.di.data.network;

import java.util.List;

import site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor;
import site.brirolia.android.data.global.network.interceptors.TokenInterceptor;
import site.brirolia.android.data.global.network.utils.ApiBuilder;
import site.brirolia.android.data.global.network.utils.BriroliaAuthenticator;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BriroliaApiProvider__Factory implements Factory<BriroliaApiProvider> {
    @Override
    public BriroliaApiProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ApiBuilder apiBuilder = targetScope.getInstance(ApiBuilder.class);
        // The qualifier strings are the only thing separating these two List bindings. Changing
        // one here without changing the binding leaves the lookup unresolved.
        List okHttpInterceptors = targetScope.getInstance(List.class, "site.brirolia.android.di.data.network.OkHttpInterceptors");
        List okHttpNetworkInterceptors = targetScope.getInstance(List.class, "site.brirolia.android.di.data.network.OkHttpNetworkInterceptors");
        NetworkCheckInterceptor networkCheckInterceptor = targetScope.getInstance(NetworkCheckInterceptor.class);
        TokenInterceptor tokenInterceptor = targetScope.getInstance(TokenInterceptor.class);
        BriroliaAuthenticator briroliaAuthenticator = targetScope.getInstance(BriroliaAuthenticator.class);
        // Argument order carries the meaning for the two raw lists, because a swap would still
        // compile.
        return new BriroliaApiProvider(apiBuilder, okHttpInterceptors, okHttpNetworkInterceptors, networkCheckInterceptor, tokenInterceptor, briroliaAuthenticator);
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
