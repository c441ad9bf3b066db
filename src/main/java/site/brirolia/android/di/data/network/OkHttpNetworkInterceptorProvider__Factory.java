/*
 * Creates an OkHttpNetworkInterceptorProvider for Toothpick through its no-argument constructor,
 * without reading any binding from the scope.
 */
package site.brirolia.android.di.data.network;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OkHttpNetworkInterceptorProvider__Factory implements Factory<OkHttpNetworkInterceptorProvider> {
    @Override
    public OkHttpNetworkInterceptorProvider createInstance(Scope scope) {
        return new OkHttpNetworkInterceptorProvider();
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // Not a singleton in the scope, so each resolution may invoke createInstance again.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
