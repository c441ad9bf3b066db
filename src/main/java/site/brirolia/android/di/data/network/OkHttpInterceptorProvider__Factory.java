/*
 * Creates an OkHttpInterceptorProvider for Toothpick with its no-argument constructor. It takes
 * nothing from the scope, and the flags below declare the binding unscoped.
 */
package site.brirolia.android.di.data.network;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OkHttpInterceptorProvider__Factory implements Factory<OkHttpInterceptorProvider> {
    @Override
    public OkHttpInterceptorProvider createInstance(Scope scope) {
        return new OkHttpInterceptorProvider();
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // The scope does not keep this provider as a singleton.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
