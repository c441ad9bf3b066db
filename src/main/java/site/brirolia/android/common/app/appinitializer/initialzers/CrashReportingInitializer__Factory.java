/*
 * Builds a CrashReportingInitializer for Toothpick from the AppInfo found in the scope passed in,
 * which getTargetScope returns unchanged, so the lookup starts there and climbs to parent scopes
 * as Toothpick does. The two false flags report that the class carries no scope or singleton
 * annotation.
 */
package site.brirolia.android.common.app.appinitializer.initialzers;

import toothpick.Factory;
import toothpick.Scope;

public final class CrashReportingInitializer__Factory implements Factory<site.brirolia.android.common.app.appinitializer.initialzers.CrashReportingInitializer> {

  @Override
  public site.brirolia.android.common.app.appinitializer.initialzers.CrashReportingInitializer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.common.models.AppInfo appInfo = targetScope.getInstance(site.brirolia.android.common.models.AppInfo.class);
    return new site.brirolia.android.common.app.appinitializer.initialzers.CrashReportingInitializer(appInfo);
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
