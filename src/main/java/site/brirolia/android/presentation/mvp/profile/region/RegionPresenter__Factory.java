/*
 * Creates a RegionPresenter from a Toothpick scope. It resolves a navigator, an error handler,
 * both preference stores and the profile repository, and passes all five to the constructor.
 */
package site.brirolia.android.presentation.mvp.profile.region;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.profile.ProfileRepository;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class RegionPresenter__Factory implements Factory<RegionPresenter> {
  @Override
  public RegionPresenter createInstance(Scope scope) {
    Scope briroliaScope = getTargetScope(scope);
    AndroidNavigator navigator = briroliaScope.getInstance(me.aartikov.alligator.AndroidNavigator.class);
    ErrorHandler errorHandler = briroliaScope.getInstance(site.brirolia.android.presentation.mvp.global.ErrorHandler.class);
    UserPreferences userPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.UserPreferences.class);
    AppPreferences appPreferences = briroliaScope.getInstance(site.brirolia.android.data.global.local.prefs.AppPreferences.class);
    // The profile presenter factory resolves this same ProfileRepository type, so both presenters
    // get whatever binding the scope holds for it.
    ProfileRepository profileRepository = briroliaScope.getInstance(site.brirolia.android.data.profile.ProfileRepository.class);
    return new RegionPresenter(navigator, errorHandler, userPreferences, appPreferences, profileRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups stay in the given scope because no scope annotation redirects them to a parent.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False reports no scope annotation, so Toothpick does not tie the presenter's lifetime to a
    // particular scope.
    return false;
  }
}
