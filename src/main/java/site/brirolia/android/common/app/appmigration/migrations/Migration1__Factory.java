/*
 * Creates Migration1 with the UserPreferences resolved from the given scope, its only dependency.
 */
package site.brirolia.android.common.app.appmigration.migrations;

import toothpick.Factory;
import toothpick.Scope;

public final class Migration1__Factory implements Factory<site.brirolia.android.common.app.appmigration.migrations.Migration1> {

  @Override
  public site.brirolia.android.common.app.appmigration.migrations.Migration1 createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving UserPreferences may run UserPreferences__Factory, which in turn needs Gson and
    // Context from the same scope.
    site.brirolia.android.data.global.local.prefs.UserPreferences userPreferences = targetScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    return new site.brirolia.android.common.app.appmigration.migrations.Migration1(userPreferences);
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
