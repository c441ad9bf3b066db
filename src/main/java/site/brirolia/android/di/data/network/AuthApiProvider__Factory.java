/*
 * Assembles an AuthApiProvider for Toothpick from six scope bindings. These are an ApiBuilder, two
 * qualified interceptor lists, a network-check interceptor, a token interceptor and an
 * authenticator. Each is resolved from the requesting scope in constructor order and passed
 * straight through. The flag methods report that the provider is neither scope-bound nor a
 * singleton.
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
public final class AuthApiProvider__Factory implements Factory<AuthApiProvider> {
    @Override
    public AuthApiProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ApiBuilder apiBuilder = targetScope.getInstance(ApiBuilder.class);
        // The two lists are both raw List bindings told apart only by their qualifier names. A
        // name with no matching binding makes this lookup fail.
        List okHttpInterceptors = targetScope.getInstance(List.class, "site.brirolia.android.di.data.network.OkHttpInterceptors");
        List okHttpNetworkInterceptors = targetScope.getInstance(List.class, "site.brirolia.android.di.data.network.OkHttpNetworkInterceptors");
        NetworkCheckInterceptor networkCheckInterceptor = targetScope.getInstance(NetworkCheckInterceptor.class);
        TokenInterceptor tokenInterceptor = targetScope.getInstance(TokenInterceptor.class);
        BriroliaAuthenticator briroliaAuthenticator = targetScope.getInstance(BriroliaAuthenticator.class);
        // Both List arguments have the same raw type, so the compiler would not catch them being
        // swapped. Their position must match the constructor's parameter order.
        return new AuthApiProvider(apiBuilder, okHttpInterceptors, okHttpNetworkInterceptors, networkCheckInterceptor, tokenInterceptor, briroliaAuthenticator);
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
