/*
 * Creates UserPreferences from Gson and Context. Several other factories here depend on it, either
 * directly or through AppPreferences.
 */
package site.brirolia.android.data.global.local.prefs;

import android.content.Context;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

public final class UserPreferences__Factory implements Factory<UserPreferences> {

  @Override
  public UserPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Gson gson = targetScope.getInstance(Gson.class);
    Context context = targetScope.getInstance(Context.class);
    // Gson is looked up before Context, and they reach the constructor in that same order, (gson,
    // context), which is the reverse of AppPreferences' leading arguments.
    return new UserPreferences(gson, context);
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
