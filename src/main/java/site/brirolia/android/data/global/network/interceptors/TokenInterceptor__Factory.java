/*
 * Builds a TokenInterceptor each time Toothpick calls createInstance, using the caller's scope
 * unchanged as the lookup scope. If the first lookup throws, the auth API is never requested.
 */
package site.brirolia.android.data.global.network.interceptors;

import toothpick.Factory;
import toothpick.Scope;

/**
 * TokenInterceptor needs UserPreferences and the auth API, not the main BriroliaApi. Both come from
 * the caller's scope, UserPreferences first.
 */
public final class TokenInterceptor__Factory implements Factory<site.brirolia.android.data.global.network.interceptors.TokenInterceptor> {

  @Override
  public site.brirolia.android.data.global.network.interceptors.TokenInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.local.prefs.UserPreferences userPreferences = targetScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    // The auth API here is the same type that SignInRepository and SignUpRepository request. When
    // they resolve from the same scope, a single binding of it serves all three.
    site.brirolia.android.data.global.network.services.BriroliaAuthApi api = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaAuthApi.class);
    return new site.brirolia.android.data.global.network.interceptors.TokenInterceptor(userPreferences, api);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * False means TokenInterceptor is not tied to a particular scope, so it can be created in
   * whichever scope requests it.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
