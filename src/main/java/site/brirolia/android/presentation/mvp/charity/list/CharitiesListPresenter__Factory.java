/*
 * Toothpick factory for the charities list presenter. It resolves the navigator, error handler,
 * charity repository and session interactor from the calling scope and passes them to the
 * presenter's constructor.
 */
package site.brirolia.android.presentation.mvp.charity.list;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.charity.CharityRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CharitiesListPresenter__Factory implements Factory<CharitiesListPresenter> {
  @Override
  public CharitiesListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    CharityRepository charityRepository = targetScope.getInstance(CharityRepository.class);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    // Every call builds a new presenter. The repository and interactor it receives are whatever
    // the scope returns, so whether other presenters share them depends on how those types are
    // bound.
    return new CharitiesListPresenter(androidNavigator, errorHandler, charityRepository, sessionInteractor);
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
