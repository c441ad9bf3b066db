/*
 * Supplies MediaResponseMapper instances to Toothpick by calling the no-argument constructor, so
 * the scope argument goes unused.
 */
package site.brirolia.android.data.media;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link MediaResponseMapper}. */
public final class MediaResponseMapper__Factory implements Factory<MediaResponseMapper> {
  @Override
  public MediaResponseMapper createInstance(Scope scope) {
    // Each request yields a new mapper, and this factory holds no state.
    return new MediaResponseMapper();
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
