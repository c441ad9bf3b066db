/*
 * Builds a BriroliaNavigationFactory for Toothpick with its no-argument constructor, so nothing is
 * read from the scope.
 */
package site.brirolia.android.presentation.mvp.global.routing;

import toothpick.Factory;
import toothpick.Scope;

public final class BriroliaNavigationFactory__Factory implements Factory<BriroliaNavigationFactory> {
  @Override
  public BriroliaNavigationFactory createInstance(Scope scope) {
    return new BriroliaNavigationFactory();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * The scope is still passed through unchanged, though createInstance never calls this.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
