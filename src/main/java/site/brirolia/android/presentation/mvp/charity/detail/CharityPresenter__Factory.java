/*
 * Creates the charity detail presenter from a Toothpick scope. Besides the navigator, the charity
 * and recurring-payments repositories and the error handler, it reads the charity's identifier
 * from the same scope.
 */
package site.brirolia.android.presentation.mvp.charity.detail;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.charity.CharityRepository;
import site.brirolia.android.data.recurring_payments.RecurringPaymentsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CharityPresenter__Factory implements Factory<CharityPresenter> {
  @Override
  public CharityPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The identifier is resolved as an unnamed String, so the scope must bind a plain String, and
    // that value becomes charityId; one scope can therefore serve only one charity identifier.
    String charityId = targetScope.getInstance(String.class);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    CharityRepository charityRepository = targetScope.getInstance(CharityRepository.class);
    RecurringPaymentsRepository recurringPaymentsRepository = targetScope.getInstance(RecurringPaymentsRepository.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new CharityPresenter(charityId, androidNavigator, charityRepository, recurringPaymentsRepository, errorHandler);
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
