/*
 * Builds a SessionInteractor for Toothpick. It gathers six dependencies from the requesting scope:
 * both the authenticated and auth API clients, an Android Context, user and app preference stores,
 * and a user-info mapper. They are passed to the constructor in that order. The flag methods mark
 * the interactor as unscoped and not a singleton.
 */
package site.brirolia.android.domain;

import android.content.Context;

import site.brirolia.android.data.global.local.prefs.AppPreferences;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.data.global.network.services.BriroliaApi;
import site.brirolia.android.data.global.network.services.BriroliaAuthApi;
import site.brirolia.android.data.profile.UserInfoResponseMapper;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SessionInteractor__Factory implements Factory<SessionInteractor> {
    @Override
    public SessionInteractor createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        BriroliaAuthApi briroliaAuthApi = targetScope.getInstance(BriroliaAuthApi.class);
        BriroliaApi briroliaApi = targetScope.getInstance(BriroliaApi.class);
        // The scope must have a Context bound, or resolving the interactor fails at this step.
        Context context = targetScope.getInstance(Context.class);
        UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
        // The local is named for the mapper's role, but the binding is looked up by its
        // UserInfoResponseMapper type.
        UserInfoResponseMapper userInfoMapper = targetScope.getInstance(UserInfoResponseMapper.class);
        AppPreferences appPreferences = targetScope.getInstance(AppPreferences.class);
        // The argument order follows the constructor, with appPreferences last even though it is
        // resolved after the mapper.
        return new SessionInteractor(briroliaAuthApi, briroliaApi, context, userPreferences, userInfoMapper, appPreferences);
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
