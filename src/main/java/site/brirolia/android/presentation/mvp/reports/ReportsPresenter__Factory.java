/*
 * Creates a ReportsPresenter from three values found in the given Toothpick scope: the navigator,
 * error handler and user preferences. The scope is used as given, and the false flags mean no
 * scope binding or singleton caching applies.
 */
package site.brirolia.android.presentation.mvp.reports;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportsPresenter__Factory implements Factory<ReportsPresenter> {
  @Override
  public ReportsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // The argument order must track the ReportsPresenter constructor signature.
    return new ReportsPresenter(androidNavigator, errorHandler, userPreferences);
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
