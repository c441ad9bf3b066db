package site.brirolia.android.data.global.network.utils;

import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.global.network.services.BriroliaAuthApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link BriroliaAuthenticator}. */
public final class BriroliaAuthenticator__Factory implements Factory<BriroliaAuthenticator> {
  @Override
  @SuppressWarnings("unchecked")
  public BriroliaAuthenticator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // UserPreferences comes first and BriroliaAuthApi second, matching the constructor. Both are
    // resolved from the scope that requested the authenticator.
    UserPreferences parameter1 = targetScope.getInstance(UserPreferences.class);
    BriroliaAuthApi parameter2 = targetScope.getInstance(BriroliaAuthApi.class);
    return new BriroliaAuthenticator(
        parameter1,
        parameter2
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
