/*
 * Builds a PaymentPresenter for Toothpick from nine bindings in the requesting scope: Context,
 * Project, navigator, error handler, bank-card and payments repositories, resources manager, and
 * user and app preferences. Neither flag is set, so every request creates a new presenter.
 */
package site.brirolia.android.presentation.mvp.payment;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Project;
import site.brirolia.android.data.bankcards.BankCardsRepository;
import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.payments.PaymentsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class PaymentPresenter__Factory implements Factory<PaymentPresenter> {
  @Override
  public PaymentPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments follow the constructor's parameter order.
    return new PaymentPresenter(
        targetScope.getInstance(Context.class),
        targetScope.getInstance(Project.class),
        targetScope.getInstance(AndroidNavigator.class),
        targetScope.getInstance(ErrorHandler.class),
        targetScope.getInstance(BankCardsRepository.class),
        targetScope.getInstance(PaymentsRepository.class),
        targetScope.getInstance(BriroliaResourcesManager.class),
        targetScope.getInstance(UserPreferences.class),
        targetScope.getInstance(AppPreferences.class)
    );
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
