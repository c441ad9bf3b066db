/*
 * Builds a BriroliaResourcesManager for Toothpick, handing it the Context bound in the requesting
 * scope; no scope or singleton flag is set, so each request yields a new manager.
 */
package site.brirolia.android.presentation.mvp.global;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class BriroliaResourcesManager__Factory implements Factory<BriroliaResourcesManager> {
  @Override
  public BriroliaResourcesManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new BriroliaResourcesManager(
        targetScope.getInstance(Context.class)
    );
  }

  /**
   * Reporting no scope annotation leaves the manager unbound to any one scope.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
