/*
 * Creates a PaymentBrowserPresenter when a Toothpick scope asks for one. It resolves a URL string,
 * a navigator and an error handler from that scope and passes them to the constructor.
 */
package site.brirolia.android.presentation.mvp.payment.browser;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class PaymentBrowserPresenter__Factory implements Factory<PaymentBrowserPresenter> {
  @Override
  public PaymentBrowserPresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    // This lookup uses the type alone with no name, so whatever unnamed String the scope binds
    // becomes the URL.
    String url = briroliaScope.getInstance(java.lang.String.class);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    return new PaymentBrowserPresenter(url, navigator, errorHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False means the scope keeps no shared instance, so every lookup builds a new presenter.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
