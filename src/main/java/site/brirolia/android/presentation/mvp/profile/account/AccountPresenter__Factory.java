/*
 * Creates an AccountPresenter from a Toothpick scope. It resolves a navigator, an error handler,
 * the sign-in repository, user preferences and a Context, and passes them to the constructor in
 * that order.
 */
package site.brirolia.android.presentation.mvp.profile.account;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.auth.SignInRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountPresenter__Factory implements Factory<AccountPresenter> {
  @Override
  public AccountPresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    SignInRepository signInRepository = briroliaScope.getInstance(site.brirolia.android.data.auth.SignInRepository.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    // Context is resolved last here to match its last position in this constructor, unlike the
    // profile presenter, where it comes first.
    Context context = briroliaScope.getInstance(android.content.Context.class);
    return new AccountPresenter(navigator, errorHandler, signInRepository, userPreferences, context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // With both flags false the scope caches nothing, so each injection creates a separate
    // AccountPresenter.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
