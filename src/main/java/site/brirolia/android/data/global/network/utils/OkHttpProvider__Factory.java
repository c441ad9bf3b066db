/*
 * Creates an OkHttpProvider for Toothpick by reading the Context bound in the requesting scope and
 * passing it to the constructor. Both flag methods return false.
 */
package site.brirolia.android.data.global.network.utils;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link OkHttpProvider}. */
public final class OkHttpProvider__Factory implements Factory<OkHttpProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public OkHttpProvider createInstance(Scope scope) {
    // Lookups go to the scope that asked, because getTargetScope returns it unchanged.
    Scope targetScope = getTargetScope(scope);
    Context parameter1 = targetScope.getInstance(Context.class);
    return new OkHttpProvider(
        parameter1
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
