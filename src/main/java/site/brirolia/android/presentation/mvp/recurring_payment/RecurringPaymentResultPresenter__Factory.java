/*
 * Creates a RecurringPaymentResultPresenter from five values in the given Toothpick scope: the
 * navigator, error handler, user preferences, charity repository and analytics repository. They
 * are handed to the constructor in that order. getTargetScope returns the scope unchanged and both
 * annotation flags are false, so the presenter is neither tied to nor cached in any scope.
 */
package site.brirolia.android.presentation.mvp.recurring_payment;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.charity.CharityRepository;
import site.brirolia.android.data.global.analytics.AnalyticsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class RecurringPaymentResultPresenter__Factory implements Factory<RecurringPaymentResultPresenter> {
  @Override
  public RecurringPaymentResultPresenter createInstance(Scope scope) {
    // Every lookup below goes to this scope, which is the caller's own scope.
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    CharityRepository charityRepository = targetScope.getInstance(CharityRepository.class);
    AnalyticsRepository analyticsRepository = targetScope.getInstance(AnalyticsRepository.class);
    return new RecurringPaymentResultPresenter(androidNavigator, errorHandler, userPreferences, charityRepository, analyticsRepository);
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
