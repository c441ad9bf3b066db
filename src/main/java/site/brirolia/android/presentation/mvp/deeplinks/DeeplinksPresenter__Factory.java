/*
 * Builds a DeeplinksPresenter for Toothpick by pulling its navigator, error handler and projects
 * repository from the scope it is asked from. The flags below set no scope and no singleton, so
 * each request produces a new presenter rather than a cached one.
 */
package site.brirolia.android.presentation.mvp.deeplinks;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class DeeplinksPresenter__Factory implements Factory<DeeplinksPresenter> {
  @Override
  public DeeplinksPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments follow the constructor's parameter order.
    return new DeeplinksPresenter(
        targetScope.getInstance(AndroidNavigator.class),
        targetScope.getInstance(ErrorHandler.class),
        targetScope.getInstance(ProjectsRepository.class)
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
