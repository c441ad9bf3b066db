/*
 * Creates AppMigrationPrefs from a Context resolved in the caller's scope. That Context is its
 * only dependency, so the scope must be able to supply one.
 */
package site.brirolia.android.common.app.appmigration;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AppMigrationPrefs__Factory implements Factory<site.brirolia.android.common.app.appmigration.AppMigrationPrefs> {

  @Override
  public site.brirolia.android.common.app.appmigration.AppMigrationPrefs createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new site.brirolia.android.common.app.appmigration.AppMigrationPrefs(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // createInstance always calls new, and this flag requests no singleton-in-scope treatment on
    // top of it.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
