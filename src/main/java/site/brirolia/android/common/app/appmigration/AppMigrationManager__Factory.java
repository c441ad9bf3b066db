/*
 * Builds an AppMigrationManager for Toothpick. It looks up its two collaborators,
 * AppMigrationPrefs and AppMigrationsProvider, in the scope it is given and passes them to the
 * constructor in that order. Each lookup may itself run the matching factory alongside, so
 * resolving the prefs also means resolving a Context from the same scope.
 */
package site.brirolia.android.common.app.appmigration;

import toothpick.Factory;
import toothpick.Scope;

public final class AppMigrationManager__Factory implements Factory<site.brirolia.android.common.app.appmigration.AppMigrationManager> {

  @Override
  public site.brirolia.android.common.app.appmigration.AppMigrationManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If this lookup throws, the provider lookup and the constructor are never reached.
    site.brirolia.android.common.app.appmigration.AppMigrationPrefs appMigrationPrefs = targetScope.getInstance(site.brirolia.android.common.app.appmigration.AppMigrationPrefs.class);
    site.brirolia.android.common.app.appmigration.AppMigrationsProvider appMigrationProvider = targetScope.getInstance(site.brirolia.android.common.app.appmigration.AppMigrationsProvider.class);
    return new site.brirolia.android.common.app.appmigration.AppMigrationManager(appMigrationPrefs, appMigrationProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // createInstance calls new on every invocation, and false here asks for no singleton handling
    // on top of that.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
