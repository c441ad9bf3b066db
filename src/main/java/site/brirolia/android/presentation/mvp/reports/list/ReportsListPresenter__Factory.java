/*
 * Creates a ReportsListPresenter for one project, whose id comes from the Toothpick scope as a
 * String. The navigator, error handler, projects and profile repositories, user preferences and
 * analytics repository come from the same scope. The caller's scope is used unchanged, and with
 * both flags false no scope binding or singleton caching applies.
 */
package site.brirolia.android.presentation.mvp.reports.list;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.analytics.AnalyticsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.profile.ProfileRepository;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportsListPresenter__Factory implements Factory<ReportsListPresenter> {
  @Override
  public ReportsListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The id is looked up as a plain unnamed String, so whatever String the scope binds without a
    // name becomes the project id.
    String projectId = targetScope.getInstance(String.class);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ProjectsRepository projectsRepository = targetScope.getInstance(ProjectsRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    ProfileRepository profileRepository = targetScope.getInstance(ProfileRepository.class);
    AnalyticsRepository analyticsRepository = targetScope.getInstance(AnalyticsRepository.class);
    return new ReportsListPresenter(projectId, androidNavigator, errorHandler, projectsRepository, userPreferences, profileRepository, analyticsRepository);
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
