/*
 * Tells Toothpick how to build an AppInitializer: createInstance resolves a Context and then an
 * AppInitializersProvider from the given scope and passes both to the constructor. getTargetScope
 * returns the scope it receives, and both flags report false, so no scope annotation ties the
 * instance to a particular scope.
 */
package site.brirolia.android.common.app.appinitializer;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AppInitializer__Factory implements Factory<site.brirolia.android.common.app.appinitializer.AppInitializer> {

  @Override
  public site.brirolia.android.common.app.appinitializer.AppInitializer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    site.brirolia.android.common.app.appinitializer.AppInitializersProvider appInitializersProvider = targetScope.getInstance(site.brirolia.android.common.app.appinitializer.AppInitializersProvider.class);
    return new site.brirolia.android.common.app.appinitializer.AppInitializer(context, appInitializersProvider);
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
