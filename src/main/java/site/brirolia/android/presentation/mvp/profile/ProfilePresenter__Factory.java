/*
 * Creates a ProfilePresenter from a Toothpick scope. It resolves an Android Context, a navigator,
 * an error handler, user and app preferences, and the transaction and profile repositories, then
 * passes all seven to the constructor. No singleton or scope annotation is reported, so each
 * request yields a fresh presenter tied to the scope it was asked from.
 */
package site.brirolia.android.presentation.mvp.profile;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.profile.ProfileRepository;
import site.brirolia.android.data.transactions.TransactionRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfilePresenter__Factory implements Factory<ProfilePresenter> {
  @Override
  public ProfilePresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    // The Context is whatever the scope binds to android.content.Context, since this factory does
    // not choose between application and activity contexts.
    Context context = briroliaScope.getInstance(android.content.Context.class);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    AppPreferences appPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.AppPreferences.class);
    TransactionRepository transactionRepository = briroliaScope.getInstance(site.brirolia.android.data.transactions.TransactionRepository.class);
    ProfileRepository profileRepository = briroliaScope.getInstance(site.brirolia.android.data.profile.ProfileRepository.class);
    return new ProfilePresenter(context, navigator, errorHandler, userPreferences, appPreferences, transactionRepository, profileRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Returning false tells Toothpick not to reuse a presenter it built earlier in this scope.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
