/*
 * Builds a RefTransactionsPresenter for Toothpick from five dependencies looked up in the scope it
 * receives: navigator, app preferences, error handler, transaction repository and session
 * interactor. It uses the same dependency types as TransactionsPresenter__Factory plus the session
 * interactor, but passes them in a different order to match this constructor. No scope or
 * singleton annotation is reported, so nothing is cached.
 */
package site.brirolia.android.presentation.mvp.transactionsref;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.transactions.TransactionRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class RefTransactionsPresenter__Factory implements Factory<RefTransactionsPresenter> {
  @SuppressWarnings("unchecked")
  @Override
  public RefTransactionsPresenter createInstance(Scope scope) {
    // Lookups run against the given scope and its parents, because getTargetScope does not
    // redirect them.
    Scope targetScope = getTargetScope(scope);
    @SuppressWarnings("unchecked")
    AndroidNavigator routerParam1 = targetScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    @SuppressWarnings("unchecked")
    AppPreferences prefsParam2 = targetScope.getInstance(site.brirolia.android.data.global.local.prefs.AppPreferences.class);
    @SuppressWarnings("unchecked")
    ErrorHandler errorHandlerParam3 = targetScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    @SuppressWarnings("unchecked")
    TransactionRepository transactionRepositoryParam4 = targetScope.getInstance(site.brirolia.android.data.transactions.TransactionRepository.class);
    @SuppressWarnings("unchecked")
    SessionInteractor sessionInteractorParam5 = targetScope.getInstance(site.brirolia.android.domain.SessionInteractor.class);
    // Here preferences come second, unlike in TransactionsPresenter. All five parameter types
    // differ, so an argument in the wrong position fails to compile.
    return new RefTransactionsPresenter(routerParam1, prefsParam2, errorHandlerParam3, transactionRepositoryParam4, sessionInteractorParam5);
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
