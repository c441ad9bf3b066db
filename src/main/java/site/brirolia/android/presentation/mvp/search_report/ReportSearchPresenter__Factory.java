/*
 * Creates a ReportSearchPresenter by fetching six dependencies from the given Toothpick scope: the
 * navigator, app preferences, error handler, projects repository, user preferences and session
 * interactor. It needs the same kinds of values as the project search factory except a Context,
 * though the argument order differs. The caller's scope is kept and neither flag is set.
 */
package site.brirolia.android.presentation.mvp.search_report;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportSearchPresenter__Factory implements Factory<ReportSearchPresenter> {
  @Override
  public ReportSearchPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    AppPreferences appPreferences = targetScope.getInstance(AppPreferences.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    ProjectsRepository projectsRepository = targetScope.getInstance(ProjectsRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    // Here user preferences come before the session interactor, which matches this constructor
    // rather than ProjectSearchPresenter's.
    return new ReportSearchPresenter(androidNavigator, appPreferences, errorHandler, projectsRepository, userPreferences, sessionInteractor);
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
