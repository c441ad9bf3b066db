/*
 * Builds the sign-in presenter for Toothpick. createInstance resolves eight dependencies from the
 * requesting scope: navigator, error handler, the sign-in and profile repositories, user
 * preferences, the session interactor, an Android Context and a resources manager. It then hands
 * them positionally to the constructor. Both annotation checks return false, so the factory ties
 * the presenter to no particular scope.
 */
package site.brirolia.android.presentation.mvp.auth.signin;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.auth.SignInRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.profile.ProfileRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SignInPresenter__Factory implements Factory<SignInPresenter> {
  @Override
  public SignInPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    SignInRepository signInRepository = targetScope.getInstance(SignInRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    ProfileRepository profileRepository = targetScope.getInstance(ProfileRepository.class);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    // Context is looked up by its class alone, so the scope must hold a binding for Context
    // itself; which context that is depends on how the scope was set up.
    Context context = targetScope.getInstance(Context.class);
    BriroliaResourcesManager briroliaResourcesManager = targetScope.getInstance(BriroliaResourcesManager.class);
    // Arguments are positional, so this order must match the constructor's parameter list.
    return new SignInPresenter(androidNavigator, errorHandler, signInRepository, userPreferences, profileRepository, sessionInteractor, context, briroliaResourcesManager);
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
