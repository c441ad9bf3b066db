/*
 * Creates AnalyticsRepository from UserPreferences and a FirebaseAnalytics instance. Both are
 * resolved in the caller's scope and passed in that order.
 */
package site.brirolia.android.data.global.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import site.brirolia.android.data.global.local.prefs.UserPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class AnalyticsRepository__Factory implements Factory<AnalyticsRepository> {

  @Override
  public AnalyticsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // FirebaseAnalytics is a library class, so this lookup relies on whatever the scope supplies
    // for it. A failure here comes after UserPreferences has already been obtained.
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    return new AnalyticsRepository(userPreferences, firebaseAnalytics);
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
