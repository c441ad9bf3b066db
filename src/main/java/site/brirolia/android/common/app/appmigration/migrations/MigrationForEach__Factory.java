/*
 * Creates MigrationForEach from the scope's UserPreferences, the same single dependency Migration1
 * takes. Here UserPreferences is referred to through an import rather than its full name.
 */
package site.brirolia.android.common.app.appmigration.migrations;

import site.brirolia.android.data.global.local.prefs.UserPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class MigrationForEach__Factory implements Factory<site.brirolia.android.common.app.appmigration.migrations.MigrationForEach> {

  @Override
  public site.brirolia.android.common.app.appmigration.migrations.MigrationForEach createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    return new MigrationForEach(userPreferences);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // createInstance calls new on every invocation, and this flag asks for no singleton handling
    // on top of that.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
