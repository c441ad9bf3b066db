/*
 * Makes a NetworkChecker for Toothpick from the Context bound in the requesting scope.
 * getTargetScope returns that same scope, so the lookup and the new object both stay there.
 */
package site.brirolia.android.data.global.network.utils;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link NetworkChecker}. */
public final class NetworkChecker__Factory implements Factory<NetworkChecker> {
  @Override
  @SuppressWarnings("unchecked")
  public NetworkChecker createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context must be bound in this scope or a parent, since nothing here supplies one.
    Context parameter1 = targetScope.getInstance(Context.class);
    return new NetworkChecker(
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
