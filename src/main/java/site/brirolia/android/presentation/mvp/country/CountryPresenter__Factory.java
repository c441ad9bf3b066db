/*
 * Constructs the country presenter for Toothpick from five dependencies found in the calling
 * scope: navigator, error handler, user and app preferences, and the profile repository.
 */
package site.brirolia.android.presentation.mvp.country;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.profile.ProfileRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CountryPresenter__Factory implements Factory<CountryPresenter> {
  @Override
  public CountryPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    AppPreferences appPreferences = targetScope.getInstance(AppPreferences.class);
    ProfileRepository profileRepository = targetScope.getInstance(ProfileRepository.class);
    // The two preference objects are resolved as separate types, so each needs its own binding.
    // The constructor receives them in the order user preferences, then app preferences.
    return new CountryPresenter(androidNavigator, errorHandler, userPreferences, appPreferences, profileRepository);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the scope unchanged means lookups happen where the request was made, not in a
    // scope chosen by the factory.
    return scope;
  }
}
