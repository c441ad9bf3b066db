/*
 * Creates NetworkCheckInterceptor around a NetworkChecker resolved from the caller's scope, its
 * only dependency.
 */
package site.brirolia.android.data.global.network.interceptors;

import site.brirolia.android.data.global.network.utils.NetworkChecker;

import toothpick.Factory;
import toothpick.Scope;

public final class NetworkCheckInterceptor__Factory implements Factory<site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor> {

  @Override
  public site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup spells out the fully qualified class while the variable uses the imported name.
    // Both refer to the same NetworkChecker type.
    NetworkChecker networkChecker = targetScope.getInstance(site.brirolia.android.data.global.network.utils.NetworkChecker.class);
    return new site.brirolia.android.data.global.network.interceptors.NetworkCheckInterceptor(networkChecker);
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
