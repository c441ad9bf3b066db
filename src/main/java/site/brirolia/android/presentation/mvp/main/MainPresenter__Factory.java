/*
 * Builds a MainPresenter for Toothpick from the navigator, projects repository and user
 * preferences found in the requesting scope, creating a new presenter on every request because no
 * scope or singleton flag is set.
 */
package site.brirolia.android.presentation.mvp.main;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.projects.ProjectsRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class MainPresenter__Factory implements Factory<MainPresenter> {
  @Override
  public MainPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Unlike most presenter factories here, this one supplies no ErrorHandler.
    return new MainPresenter(
        targetScope.getInstance(AndroidNavigator.class),
        targetScope.getInstance(ProjectsRepository.class),
        targetScope.getInstance(UserPreferences.class)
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
