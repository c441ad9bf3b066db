/*
 * Builds the SplashPresenter from twelve values resolved out of the given Toothpick scope. They
 * are two remote config repositories, the profile and projects repositories, the session
 * interactor, navigator, app info, error handler, resources manager, app and user preferences, and
 * an Android Context. Lookups run in constructor order and the results go straight to the
 * constructor. The scope is used as given and neither annotation flag is set, so nothing is cached
 * or scope-bound.
 */
package site.brirolia.android.presentation.mvp.splash;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.AppInfo;
import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.profile.ProfileRepository;
import site.brirolia.android.data.projects.ProjectsRepository;
import site.brirolia.android.data.remoteconfig.FirebaseRemoteConfigRepository;
import site.brirolia.android.data.remoteconfig.RemoteConfigRepository;
import site.brirolia.android.domain.SessionInteractor;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class SplashPresenter__Factory implements Factory<SplashPresenter> {
  @Override
  public SplashPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // FirebaseRemoteConfigRepository and RemoteConfigRepository are separate lookup keys, so the
    // scope needs a binding for each. Whether they yield the same object depends on those
    // bindings.
    FirebaseRemoteConfigRepository firebaseRemoteConfigRepository = targetScope.getInstance(FirebaseRemoteConfigRepository.class);
    RemoteConfigRepository remoteConfigRepository = targetScope.getInstance(RemoteConfigRepository.class);
    ProfileRepository profileRepository = targetScope.getInstance(ProfileRepository.class);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    AppInfo appInfo = targetScope.getInstance(AppInfo.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    BriroliaResourcesManager briroliaResourcesManager = targetScope.getInstance(BriroliaResourcesManager.class);
    ProjectsRepository projectsRepository = targetScope.getInstance(ProjectsRepository.class);
    AppPreferences appPreferences = targetScope.getInstance(AppPreferences.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // As in the project search factory, Context is matched by type only.
    Context context = targetScope.getInstance(Context.class);
    // There are twelve arguments, all of distinct types, and their order must stay aligned with
    // the constructor.
    return new SplashPresenter(firebaseRemoteConfigRepository, remoteConfigRepository, profileRepository, sessionInteractor, androidNavigator, appInfo, errorHandler, briroliaResourcesManager, projectsRepository, appPreferences, userPreferences, context);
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
