/*
 * Creates a ProjectPresenter from a Toothpick scope. It resolves a project id and a Project object
 * by name, along with a navigator, an error handler, the projects and payments repositories, user
 * preferences and analytics. All eight are passed to the constructor.
 */
package site.brirolia.android.presentation.mvp.projects.details;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Project;
import site.brirolia.android.data.global.analytics.AnalyticsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.payments.PaymentsRepository;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ProjectPresenter__Factory implements Factory<ProjectPresenter> {
  @Override
  public ProjectPresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    // The name "id" selects a String binding qualified with that name, so it does not clash with
    // unnamed String bindings such as a title or URL.
    String id = briroliaScope.getInstance(java.lang.String.class, "id");
    // The Project is read under the name "project". Both named values must be bound in the scope
    // or its parents for these lookups to succeed.
    Project project = briroliaScope.getInstance(site.brirolia.android.common.models.Project.class, "project");
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    ProjectsRepository projectsRepository = briroliaScope.getInstance(site.brirolia.android.data.projects.ProjectsRepository.class);
    PaymentsRepository paymentsRepository = briroliaScope.getInstance(site.brirolia.android.data.payments.PaymentsRepository.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    AnalyticsRepository analyticsRepository = briroliaScope.getInstance(site.brirolia.android.data.global.analytics.AnalyticsRepository.class);
    return new ProjectPresenter(id, project, navigator, errorHandler, projectsRepository, paymentsRepository, userPreferences, analyticsRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The incoming scope is returned, so the named id and project come from the scope the caller
    // opened.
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
