/*
 * Gives Toothpick a LoggingInitializer made by its no-argument constructor, with no lookups in the
 * scope; the incoming scope is used as the target, and both annotation checks answer false.
 */
package site.brirolia.android.common.app.appinitializer.initialzers;

import toothpick.Factory;
import toothpick.Scope;

public final class LoggingInitializer__Factory implements Factory<site.brirolia.android.common.app.appinitializer.initialzers.LoggingInitializer> {

  @Override
  public site.brirolia.android.common.app.appinitializer.initialzers.LoggingInitializer createInstance(Scope scope) {
    return new site.brirolia.android.common.app.appinitializer.initialzers.LoggingInitializer();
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
