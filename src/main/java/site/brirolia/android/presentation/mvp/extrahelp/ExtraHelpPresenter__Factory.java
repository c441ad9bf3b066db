/*
 * Builds an ExtraHelpPresenter for Toothpick from four scope bindings: the navigator, the error
 * handler, the projects repository and the payments repository. No scope or singleton flag is set,
 * so each request yields a new presenter resolved against the caller's scope.
 */
package site.brirolia.android.presentation.mvp.extrahelp;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.payments.PaymentsRepository;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ExtraHelpPresenter__Factory implements Factory<ExtraHelpPresenter> {
  @Override
  public ExtraHelpPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new ExtraHelpPresenter(
        targetScope.getInstance(AndroidNavigator.class),
        targetScope.getInstance(ErrorHandler.class),
        targetScope.getInstance(ProjectsRepository.class),
        targetScope.getInstance(PaymentsRepository.class)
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

  /**
   * Returning the given scope unchanged means dependencies are looked up where the presenter is
   * requested, not in a fixed scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
