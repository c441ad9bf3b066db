/*
 * Builds a ProjectSearchPresenter for the Toothpick injector. It resolves a navigator, app
 * preferences, error handler, projects repository, session interactor, Android Context and user
 * preferences from the given scope. These go to the constructor in that order. The scope is used
 * unchanged and both annotation flags are false.
 */
package site.brirolia.android.presentation.mvp.search;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ProjectSearchPresenter__Factory implements Factory<ProjectSearchPresenter> {
  @Override
  public ProjectSearchPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    AppPreferences appPreferences = targetScope.getInstance(AppPreferences.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ProjectsRepository projectsRepository = targetScope.getInstance(ProjectsRepository.class);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    // Context is resolved by type alone, so the bindings in the scope decide which Context the
    // presenter receives.
    Context context = targetScope.getInstance(Context.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // The constructor takes seven parameters of distinct types, and their order here must match
    // its signature.
    return new ProjectSearchPresenter(androidNavigator, appPreferences, errorHandler, projectsRepository, sessionInteractor, context, userPreferences);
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
    return false;
  }
}
