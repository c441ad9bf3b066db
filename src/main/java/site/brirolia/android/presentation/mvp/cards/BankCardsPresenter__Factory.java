/*
 * Toothpick factory for the bank cards presenter: it resolves a navigator, an error handler and
 * the bank cards repository from the calling scope and constructs the presenter with them.
 */
package site.brirolia.android.presentation.mvp.cards;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.bankcards.BankCardsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class BankCardsPresenter__Factory implements Factory<BankCardsPresenter> {
  @Override
  public BankCardsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    BankCardsRepository bankCardsRepository = targetScope.getInstance(BankCardsRepository.class);
    return new BankCardsPresenter(androidNavigator, errorHandler, bankCardsRepository);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // No scope annotation is reported, so the presenter can be created from any scope able to
    // supply its three dependencies.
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
