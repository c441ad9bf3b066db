/*
 * Creates a sign-up presenter on demand. Its four collaborators (navigator, error handler, sign-up
 * repository and user preferences) are resolved from the scope passed in and then given to the
 * constructor.
 */
package site.brirolia.android.presentation.mvp.auth.signup;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.auth.SignUpRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SignUpPresenter__Factory implements Factory<SignUpPresenter> {
  @Override
  public SignUpPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    SignUpRepository signUpRepository = targetScope.getInstance(SignUpRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // A new presenter is constructed on each call; nothing here keeps or reuses an earlier one.
    return new SignUpPresenter(androidNavigator, errorHandler, signUpRepository, userPreferences);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Returning false tells Toothpick this type is not marked as a singleton within a scope.
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
