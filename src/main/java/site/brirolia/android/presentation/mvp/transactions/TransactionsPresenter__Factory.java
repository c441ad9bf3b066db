/*
 * Creates a TransactionsPresenter for the Toothpick injector by resolving a navigator, an error
 * handler, a transaction repository and app preferences from the given scope. It passes them to
 * the constructor in that order. Both scope flags are false, so no instance is cached as a
 * singleton or bound to a scope.
 */
package site.brirolia.android.presentation.mvp.transactions;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.transactions.TransactionRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class TransactionsPresenter__Factory implements Factory<TransactionsPresenter> {
  @SuppressWarnings("unchecked")
  @Override
  public TransactionsPresenter createInstance(Scope scope) {
    // The target scope is the one passed in, so all four lookups resolve there or in its parent
    // scopes; a type with no binding makes its getInstance call fail before the constructor runs.
    Scope targetScope = getTargetScope(scope);
    @SuppressWarnings("unchecked")
    AndroidNavigator routerParam1 = targetScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    @SuppressWarnings("unchecked")
    ErrorHandler errorHandlerParam2 = targetScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    @SuppressWarnings("unchecked")
    TransactionRepository transactionRepositoryParam3 = targetScope.getInstance(site.brirolia.android.data.transactions.TransactionRepository.class);
    @SuppressWarnings("unchecked")
    AppPreferences prefsParam4 = targetScope.getInstance(site.brirolia.android.data.global.local.prefs.AppPreferences.class);
    return new TransactionsPresenter(routerParam1, errorHandlerParam2, transactionRepositoryParam3, prefsParam4);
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
