/*
 * Builds a ReportPresenter from a Report and a String id, both bound under names in the Toothpick
 * scope. It adds the navigator, error handler, projects and analytics repositories and user
 * preferences from the same scope. The scope is used as given and neither annotation flag is set,
 * so no caching applies.
 */
package site.brirolia.android.presentation.mvp.reports.detail;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Report;
import site.brirolia.android.data.global.analytics.AnalyticsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportPresenter__Factory implements Factory<ReportPresenter> {
  @Override
  public ReportPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both of these lookups use names, so the scope must carry bindings named "report" and "id".
    // An unnamed Report or String binding would not match these keys.
    Report report = targetScope.getInstance(Report.class, "report");
    String id = targetScope.getInstance(String.class, "id");
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ProjectsRepository projectsRepository = targetScope.getInstance(ProjectsRepository.class);
    AnalyticsRepository analyticsRepository = targetScope.getInstance(AnalyticsRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    return new ReportPresenter(report, id, androidNavigator, errorHandler, projectsRepository, analyticsRepository, userPreferences);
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
