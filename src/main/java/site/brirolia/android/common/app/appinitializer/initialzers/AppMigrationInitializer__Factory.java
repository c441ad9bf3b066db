/*
 * Builds an AppMigrationInitializer for Toothpick by taking an AppMigrationManager from the scope
 * it is called with and passing it to the constructor. The manager is resolved through that same
 * scope and its parents, and with both annotation flags false this factory marks neither a scope
 * nor a singleton for the result.
 */
package site.brirolia.android.common.app.appinitializer.initialzers;

import toothpick.Factory;
import toothpick.Scope;

public final class AppMigrationInitializer__Factory implements Factory<site.brirolia.android.common.app.appinitializer.initialzers.AppMigrationInitializer> {

  @Override
  public site.brirolia.android.common.app.appinitializer.initialzers.AppMigrationInitializer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.common.app.appmigration.AppMigrationManager appMigrationManager = targetScope.getInstance(site.brirolia.android.common.app.appmigration.AppMigrationManager.class);
    return new site.brirolia.android.common.app.appinitializer.initialzers.AppMigrationInitializer(appMigrationManager);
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
