/*
 * Creates a ProjectsPresenter from a Toothpick scope. It resolves a navigator, an error handler
 * and user preferences and passes them to the constructor.
 */
package site.brirolia.android.presentation.mvp.projects;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ProjectsPresenter__Factory implements Factory<ProjectsPresenter> {
  @Override
  public ProjectsPresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    // Unlike the list and details factories, this one needs no per-screen value such as a type,
    // title or id, only shared services.
    return new ProjectsPresenter(navigator, errorHandler, userPreferences);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False means no scope annotation, so the target scope is simply the one passed in.
    return false;
  }
}
