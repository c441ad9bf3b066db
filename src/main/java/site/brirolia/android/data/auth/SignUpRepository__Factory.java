/*
 * Creates SignUpRepository, whose only dependency is the auth API resolved from the caller's
 * scope. Unlike SignInRepository, it takes neither the general API nor UserPreferences.
 */
package site.brirolia.android.data.auth;

import toothpick.Factory;
import toothpick.Scope;

public final class SignUpRepository__Factory implements Factory<site.brirolia.android.data.auth.SignUpRepository> {

  @Override
  public site.brirolia.android.data.auth.SignUpRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the same auth API type that SignInRepository and TokenInterceptor also request.
    site.brirolia.android.data.global.network.services.BriroliaAuthApi authApi = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaAuthApi.class);
    return new site.brirolia.android.data.auth.SignUpRepository(authApi);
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
