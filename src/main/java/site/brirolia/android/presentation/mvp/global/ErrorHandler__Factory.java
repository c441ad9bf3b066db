package site.brirolia.android.presentation.mvp.global;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Each injection of ErrorHandler gets its own instance, built from the scope's
 * BriroliaResourcesManager binding.
 */
public final class ErrorHandler__Factory implements Factory<ErrorHandler> {
  @Override
  public ErrorHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new ErrorHandler(
        targetScope.getInstance(BriroliaResourcesManager.class)
    );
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
