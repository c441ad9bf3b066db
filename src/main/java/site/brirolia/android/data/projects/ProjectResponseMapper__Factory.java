/*
 * Gives Toothpick a way to build ProjectResponseMapper, which has no dependencies. The scope
 * passed to createInstance is never read.
 */
package site.brirolia.android.data.projects;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ProjectResponseMapper}. */
public final class ProjectResponseMapper__Factory implements Factory<ProjectResponseMapper> {
  @Override
  public ProjectResponseMapper createInstance(Scope scope) {
    // ProjectsRepository__Factory can get its second constructor argument through this.
    return new ProjectResponseMapper();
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
