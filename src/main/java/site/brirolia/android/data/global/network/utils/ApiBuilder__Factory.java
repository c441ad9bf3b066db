/*
 * Builds an ApiBuilder for Toothpick by looking up an OkHttpProvider and a Gson in the requesting
 * scope and passing them to its constructor in that order. Both scope flag methods return false.
 */
package site.brirolia.android.data.global.network.utils;

import com.google.gson.Gson;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ApiBuilder}. */
public final class ApiBuilder__Factory implements Factory<ApiBuilder> {
  @Override
  @SuppressWarnings("unchecked")
  public ApiBuilder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.network.utils.OkHttpProvider parameter1 = targetScope.getInstance(site.brirolia.android.data.global.network.utils.OkHttpProvider.class);
    // Gson must already be reachable from this scope, because nothing here creates one.
    Gson parameter2 = targetScope.getInstance(Gson.class);
    return new ApiBuilder(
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
