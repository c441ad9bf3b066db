/*
 * Creates an AppMigrationsProvider, whose constructor takes no arguments.
 */
package site.brirolia.android.common.app.appmigration;

import toothpick.Factory;
import toothpick.Scope;

public final class AppMigrationsProvider__Factory implements Factory<site.brirolia.android.common.app.appmigration.AppMigrationsProvider> {

  @Override
  public site.brirolia.android.common.app.appmigration.AppMigrationsProvider createInstance(Scope scope) {
    // The scope argument is never read here. There is nothing to resolve, so getTargetScope is not
    // consulted either.
    return new site.brirolia.android.common.app.appmigration.AppMigrationsProvider();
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
