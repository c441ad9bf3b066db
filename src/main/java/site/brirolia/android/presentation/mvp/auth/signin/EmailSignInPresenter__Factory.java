/*
 * Builds the email sign-in presenter for Toothpick: createInstance pulls a navigator, an error
 * handler and the sign-in repository from the given scope and passes them straight to the
 * presenter's constructor.
 */
package site.brirolia.android.presentation.mvp.auth.signin;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.auth.SignInRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class EmailSignInPresenter__Factory implements Factory<EmailSignInPresenter> {
  @Override
  public EmailSignInPresenter createInstance(Scope scope) {
    // getTargetScope hands back its argument unchanged, so every dependency is looked up in
    // whichever scope asked for the presenter.
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    SignInRepository signInRepository = targetScope.getInstance(SignInRepository.class);
    return new EmailSignInPresenter(androidNavigator, errorHandler, signInRepository);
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
