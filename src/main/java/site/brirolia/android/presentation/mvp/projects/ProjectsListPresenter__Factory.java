/*
 * Creates a ProjectsListPresenter from a Toothpick scope. Two values describe which list to show:
 * a ProjectType, and an unnamed String used as the title. The other eight are services: a
 * navigator, an error handler, the projects and payments repositories, a session interactor, a
 * Context, user preferences and analytics. All ten are resolved in constructor order and passed
 * straight in.
 */
package site.brirolia.android.presentation.mvp.projects;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.ProjectType;
import site.brirolia.android.data.global.analytics.AnalyticsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.payments.PaymentsRepository;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class ProjectsListPresenter__Factory implements Factory<ProjectsListPresenter> {
  @Override
  public ProjectsListPresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    // ProjectType has to be bound in the scope before the presenter is requested, because nothing
    // here supplies a default.
    ProjectType projectType = briroliaScope.getInstance(site.brirolia.android.common.models.ProjectType.class);
    // Like the payment browser's URL, this is looked up by type with no name, so the title is
    // whichever unnamed String the scope binds.
    String title = briroliaScope.getInstance(java.lang.String.class);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    ProjectsRepository projectsRepository = briroliaScope.getInstance(site.brirolia.android.data.projects.ProjectsRepository.class);
    PaymentsRepository paymentsRepository = briroliaScope.getInstance(site.brirolia.android.data.payments.PaymentsRepository.class);
    SessionInteractor sessionInteractor = briroliaScope.getInstance(site.brirolia.android.domain.SessionInteractor.class);
    Context context = briroliaScope.getInstance(android.content.Context.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    AnalyticsRepository analyticsRepository = briroliaScope.getInstance(site.brirolia.android.data.global.analytics.AnalyticsRepository.class);
    return new ProjectsListPresenter(projectType, title, navigator, errorHandler, projectsRepository, paymentsRepository, sessionInteractor, context, userPreferences, analyticsRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // There is no singleton marker, so asking one scope for the presenter twice builds two
    // instances.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
