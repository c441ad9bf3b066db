/*
 * Creates a SubscriptionsListPresenter for the Toothpick injector. Each call looks up the four
 * dependencies in the scope it is given and passes them to the constructor. Neither scope flag is
 * set, so the presenter is not kept as a singleton or tied to a particular scope.
 */
package site.brirolia.android.presentation.mvp.subscriptions;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.subscriptions.SubscriptionsRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class SubscriptionsListPresenter__Factory implements Factory<SubscriptionsListPresenter> {
  @SuppressWarnings("unchecked")
  @Override
  public SubscriptionsListPresenter createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so lookups start in the caller's scope and fall
    // back to its parent scopes.
    Scope targetScope = getTargetScope(scope);
    @SuppressWarnings("unchecked")
    SubscriptionsRepository subscriptionsRepositoryParam1 = targetScope.getInstance(site.brirolia.android.data.subscriptions.SubscriptionsRepository.class);
    @SuppressWarnings("unchecked")
    AndroidNavigator routerParam2 = targetScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    @SuppressWarnings("unchecked")
    ErrorHandler errorHandlerParam3 = targetScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    @SuppressWarnings("unchecked")
    SessionInteractor sessionInteractorParam4 = targetScope.getInstance(site.brirolia.android.domain.SessionInteractor.class);
    // Arguments must follow the constructor order: repository, navigator, error handler, then
    // session interactor.
    return new SubscriptionsListPresenter(subscriptionsRepositoryParam1, routerParam2, errorHandlerParam3, sessionInteractorParam4);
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
