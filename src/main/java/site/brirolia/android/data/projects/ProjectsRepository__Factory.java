/*
 * Builds a ProjectsRepository for Toothpick from an API service, two response mappers and a
 * Firebase config repository, all resolved in the requesting scope. The two mappers and the config
 * repository each have their own factory. A single request can therefore also construct those
 * objects, which leads to a further lookup of UserPreferences in the same scope.
 */
package site.brirolia.android.data.projects;

import site.brirolia.android.data.global.network.services.BriroliaApi;
import site.brirolia.android.data.remoteconfig.FirebaseRemoteConfigRepository;
import site.brirolia.android.data.reports.ReportResponseMapper;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ProjectsRepository}. */
public final class ProjectsRepository__Factory implements Factory<ProjectsRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public ProjectsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All four come from the requesting scope, in constructor order: BriroliaApi, both mappers, then
    // the Firebase config repository.
    BriroliaApi parameter1 = targetScope.getInstance(BriroliaApi.class);
    ProjectResponseMapper parameter2 = targetScope.getInstance(ProjectResponseMapper.class);
    ReportResponseMapper parameter3 = targetScope.getInstance(ReportResponseMapper.class);
    // When FirebaseRemoteConfigRepository__Factory builds this argument, it asks the scope for
    // UserPreferences. That binding must then be reachable here as well.
    FirebaseRemoteConfigRepository parameter4 = targetScope.getInstance(FirebaseRemoteConfigRepository.class);
    return new ProjectsRepository(
        parameter1,
        parameter2,
        parameter3,
        parameter4
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
