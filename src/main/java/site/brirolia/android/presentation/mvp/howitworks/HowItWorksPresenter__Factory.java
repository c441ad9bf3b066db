/*
 * Builds a HowItWorksPresenter for Toothpick whose sole dependency is the AndroidNavigator bound
 * in the requesting scope; with both flags false, each request gets its own presenter.
 */
package site.brirolia.android.presentation.mvp.howitworks;

import me.aartikov.alligator.AndroidNavigator;

import toothpick.Factory;
import toothpick.Scope;

public final class HowItWorksPresenter__Factory implements Factory<HowItWorksPresenter> {
  @Override
  public HowItWorksPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved from whichever scope made the request.
    return new HowItWorksPresenter(targetScope.getInstance(AndroidNavigator.class));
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
