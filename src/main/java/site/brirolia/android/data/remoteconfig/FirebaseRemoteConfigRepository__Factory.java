/*
 * Creates a FirebaseRemoteConfigRepository for Toothpick, handing it the UserPreferences found in
 * the requesting scope. ProjectsRepository__Factory and RemoteConfigRepository__Factory both ask
 * their scope for this type. Because no scope flag is set, each of those requests can end in a
 * separate instance.
 */
package site.brirolia.android.data.remoteconfig;

import site.brirolia.android.data.global.local.prefs.UserPreferences;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link FirebaseRemoteConfigRepository}. */
public final class FirebaseRemoteConfigRepository__Factory implements Factory<FirebaseRemoteConfigRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public FirebaseRemoteConfigRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserPreferences parameter1 = targetScope.getInstance(UserPreferences.class);
    return new FirebaseRemoteConfigRepository(
        parameter1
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
