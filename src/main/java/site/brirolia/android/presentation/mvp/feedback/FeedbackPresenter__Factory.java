/*
 * Builds a FeedbackPresenter for Toothpick from the navigator, error handler and feedback
 * repository bound in the requesting scope.
 */
package site.brirolia.android.presentation.mvp.feedback;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.feedback.FeedbackRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class FeedbackPresenter__Factory implements Factory<FeedbackPresenter> {
  @Override
  public FeedbackPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new FeedbackPresenter(
        targetScope.getInstance(AndroidNavigator.class),
        targetScope.getInstance(ErrorHandler.class),
        targetScope.getInstance(FeedbackRepository.class)
    );
  }

  /**
   * False, so Toothpick ties the presenter to no particular scope; together with the next flag,
   * every request creates a new instance with its own dependency lookups.
   */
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
