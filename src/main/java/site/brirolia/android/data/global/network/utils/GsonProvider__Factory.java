/*
 * Makes GsonProvider instances for Toothpick. It has no dependencies, so createInstance ignores
 * the scope and calls the no-argument constructor.
 */
package site.brirolia.android.data.global.network.utils;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link GsonProvider}. */
public final class GsonProvider__Factory implements Factory<GsonProvider> {
  @Override
  public GsonProvider createInstance(Scope scope) {
    // Every call returns a new object, and this factory keeps none.
    return new GsonProvider();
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
