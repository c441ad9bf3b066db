/*
 * Builds a HappinessPresenter for Toothpick from the requesting scope: a Project bound under a
 * name, the navigator, the error handler and the projects repository.
 */
package site.brirolia.android.presentation.mvp.happiness;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Project;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class HappinessPresenter__Factory implements Factory<HappinessPresenter> {
  @Override
  public HappinessPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new HappinessPresenter(
        targetScope.getInstance(Project.class, "project"),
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
