/*
 * Builds a PaymentResultPresenter for Toothpick from the navigator, error handler, user
 * preferences, projects repository and analytics repository bound in the requesting scope.
 */
package site.brirolia.android.presentation.mvp.payment;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.analytics.AnalyticsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class PaymentResultPresenter__Factory implements Factory<PaymentResultPresenter> {
  @Override
  public PaymentResultPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new PaymentResultPresenter(
        targetScope.getInstance(AndroidNavigator.class),
        targetScope.getInstance(ErrorHandler.class),
        targetScope.getInstance(UserPreferences.class),
        targetScope.getInstance(ProjectsRepository.class),
        targetScope.getInstance(AnalyticsRepository.class)
    );
  }

  /**
   * With this and the singleton flag false, Toothpick keeps no instance, so each injection builds
   * a new presenter and repeats all five lookups.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * Returning the given scope resolves dependencies from the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
