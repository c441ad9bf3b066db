/*
 * Lets Toothpick build an AppInitializersProvider with its no-argument constructor, resolving
 * nothing from the scope; it works in whatever scope it is called with and reports no scope or
 * singleton annotation.
 */
package site.brirolia.android.common.app.appinitializer;

import toothpick.Factory;
import toothpick.Scope;

public final class AppInitializersProvider__Factory implements Factory<site.brirolia.android.common.app.appinitializer.AppInitializersProvider> {

  @Override
  public site.brirolia.android.common.app.appinitializer.AppInitializersProvider createInstance(Scope scope) {
    return new site.brirolia.android.common.app.appinitializer.AppInitializersProvider();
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
