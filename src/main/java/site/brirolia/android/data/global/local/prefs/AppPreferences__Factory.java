/*
 * Creates AppPreferences from Context, Gson and UserPreferences. It sits above UserPreferences:
 * resolving UserPreferences here may run UserPreferences__Factory, which asks the same scope for
 * Gson and Context again.
 */
package site.brirolia.android.data.global.local.prefs;

import android.content.Context;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

public final class AppPreferences__Factory implements Factory<site.brirolia.android.data.global.local.prefs.AppPreferences> {

  @Override
  public site.brirolia.android.data.global.local.prefs.AppPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    Gson gson = targetScope.getInstance(Gson.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    // The constructor order is (context, gson, userPreferences), the same as the lookup order.
    return new site.brirolia.android.data.global.local.prefs.AppPreferences(context, gson, userPreferences);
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
