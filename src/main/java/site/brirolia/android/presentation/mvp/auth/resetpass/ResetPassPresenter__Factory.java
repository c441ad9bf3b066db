/*
 * Builds a ResetPassPresenter for Toothpick. It resolves a navigator, an email string bound under
 * the qualifier "email", an error handler and the sign-up repository from the requesting scope,
 * then passes them to the constructor.
 */
package site.brirolia.android.presentation.mvp.auth.resetpass;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.auth.SignUpRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ResetPassPresenter__Factory implements Factory<ResetPassPresenter> {
    @Override
    public ResetPassPresenter createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
        // A plain String binding named "email" must be present in this scope or a parent before
        // the presenter is requested. Otherwise this lookup fails.
        String email = targetScope.getInstance(String.class, "email");
        ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
        SignUpRepository signUpRepository = targetScope.getInstance(SignUpRepository.class);
        return new ResetPassPresenter(androidNavigator, email, errorHandler, signUpRepository);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // The presenter is not held as a singleton, so each request builds one using the current
        // scope's email binding.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
