/*
 * Builds a RemoteConfigRepository for Toothpick from the requesting scope. Resolving it can look
 * up UserPreferences twice: once directly, and once inside FirebaseRemoteConfigRepository when its
 * factory builds it.
 */
package site.brirolia.android.data.remoteconfig;

import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.global.network.services.BriroliaApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link RemoteConfigRepository}. */
public final class RemoteConfigRepository__Factory implements Factory<RemoteConfigRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public RemoteConfigRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Constructor order is BriroliaApi, UserPreferences, then FirebaseRemoteConfigRepository, all
    // taken from the requesting scope.
    BriroliaApi parameter1 = targetScope.getInstance(BriroliaApi.class);
    UserPreferences parameter2 = targetScope.getInstance(UserPreferences.class);
    // This runs after the UserPreferences lookup. It may construct a new config repository whose
    // factory asks this scope for UserPreferences again.
    FirebaseRemoteConfigRepository parameter3 = targetScope.getInstance(FirebaseRemoteConfigRepository.class);
    return new RemoteConfigRepository(
        parameter1,
        parameter2,
        parameter3
    );
  }

  /**
   * Returning the argument keeps all three lookups in the caller's scope.
   */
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
