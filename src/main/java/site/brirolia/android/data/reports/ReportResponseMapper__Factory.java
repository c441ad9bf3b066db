/*
 * Provides ReportResponseMapper instances to Toothpick. It has no dependencies, so createInstance
 * skips the scope and calls the no-argument constructor.
 */
package site.brirolia.android.data.reports;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ReportResponseMapper}. */
public final class ReportResponseMapper__Factory implements Factory<ReportResponseMapper> {
  @Override
  public ReportResponseMapper createInstance(Scope scope) {
    // ProjectsRepository__Factory can obtain its third constructor argument from here.
    return new ReportResponseMapper();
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
