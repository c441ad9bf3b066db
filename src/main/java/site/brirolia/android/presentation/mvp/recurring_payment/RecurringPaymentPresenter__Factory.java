/*
 * Builds a RecurringPaymentPresenter for the Toothpick injector. It resolves eight dependencies
 * from the scope it is handed, among them the selected Charity and several repositories, and
 * passes them to the presenter's constructor. getTargetScope keeps the caller's scope, and both
 * flag methods report no scope or singleton annotation, so each request constructs a fresh
 * presenter in that scope.
 */
package site.brirolia.android.presentation.mvp.recurring_payment;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Charity;
import site.brirolia.android.data.bankcards.BankCardsRepository;
import site.brirolia.android.data.charity.CharityRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.recurring_payments.RecurringPaymentsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class RecurringPaymentPresenter__Factory implements Factory<RecurringPaymentPresenter> {
  @Override
  public RecurringPaymentPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Charity is looked up by its type with no name, so the scope must hold an unnamed Charity
    // binding before this presenter is requested.
    Charity charity = targetScope.getInstance(Charity.class);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    BankCardsRepository bankCardsRepository = targetScope.getInstance(BankCardsRepository.class);
    CharityRepository charityRepository = targetScope.getInstance(CharityRepository.class);
    RecurringPaymentsRepository recurringPaymentsRepository = targetScope.getInstance(RecurringPaymentsRepository.class);
    BriroliaResourcesManager briroliaResourcesManager = targetScope.getInstance(BriroliaResourcesManager.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // Arguments follow the constructor's parameter order, so any change to that constructor needs
    // this call reordered to match.
    return new RecurringPaymentPresenter(charity, androidNavigator, errorHandler, bankCardsRepository, charityRepository, recurringPaymentsRepository, briroliaResourcesManager, userPreferences);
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
