/*
 * Creates SignInRepository from three scope lookups: the auth API, the general API and
 * UserPreferences. They reach the constructor in that same order. Among the factories here it is
 * the only one that needs both API types at once.
 */
package site.brirolia.android.data.auth;

import site.brirolia.android.data.global.local.prefs.UserPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class SignInRepository__Factory implements Factory<site.brirolia.android.data.auth.SignInRepository> {

  @Override
  public site.brirolia.android.data.auth.SignInRepository createInstance(Scope scope) {
    // All three lookups go to the caller's scope, because getTargetScope returns it unchanged.
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.network.services.BriroliaAuthApi authApi = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaAuthApi.class);
    site.brirolia.android.data.global.network.services.BriroliaApi api = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaApi.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    return new site.brirolia.android.data.auth.SignInRepository(authApi, api, userPreferences);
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
