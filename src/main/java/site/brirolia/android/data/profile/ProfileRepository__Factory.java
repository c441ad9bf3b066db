/*
 * Builds a ProfileRepository for Toothpick by fetching its four constructor dependencies from the
 * requesting scope. The constructor runs only once all four resolve. Neither scope flag is set, so
 * every call builds a separate repository.
 */
package site.brirolia.android.data.profile;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.global.network.services.BriroliaApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ProfileRepository}. */
public final class ProfileRepository__Factory implements Factory<ProfileRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public ProfileRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Four lookups in the requesting scope, passed in constructor order: BriroliaApi,
    // UserPreferences, UserInfoResponseMapper, AppPreferences.
    BriroliaApi parameter1 = targetScope.getInstance(BriroliaApi.class);
    UserPreferences parameter2 = targetScope.getInstance(UserPreferences.class);
    // UserInfoResponseMapper__Factory can meet this lookup, since the mapper needs nothing from
    // the scope.
    UserInfoResponseMapper parameter3 = targetScope.getInstance(UserInfoResponseMapper.class);
    AppPreferences parameter4 = targetScope.getInstance(AppPreferences.class);
    // The lookups above run top to bottom, so if one throws, the later ones are skipped and no
    // repository is built.
    return new ProfileRepository(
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
