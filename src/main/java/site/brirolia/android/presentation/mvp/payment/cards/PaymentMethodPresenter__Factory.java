/*
 * Creates a PaymentMethodPresenter from a Toothpick scope. It resolves six dependencies, in
 * constructor order: a navigator, an error handler, the bank cards repository, a resources manager
 * and both preference stores. The lookup scope is the one passed in, because the class reports no
 * scope annotation.
 */
package site.brirolia.android.presentation.mvp.payment.cards;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.bankcards.BankCardsRepository;
import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class PaymentMethodPresenter__Factory implements Factory<PaymentMethodPresenter> {
  @Override
  public PaymentMethodPresenter createInstance(Scope scope) {
    // The scope is returned unchanged, so each dependency below is resolved from the caller's
    // scope or, as Toothpick does, from its parent scopes.
    Scope briroliaScope = getTargetScope(scope);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    BankCardsRepository bankCardsRepository = briroliaScope.getInstance(site.brirolia.android.data.bankcards.BankCardsRepository.class);
    BriroliaResourcesManager resourcesManager = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    AppPreferences appPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.AppPreferences.class);
    // The argument order must match the constructor's parameter list. UserPreferences and
    // AppPreferences are distinct types, so swapping them would not compile.
    return new PaymentMethodPresenter(navigator, errorHandler, bankCardsRepository, resourcesManager, userPreferences, appPreferences);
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
