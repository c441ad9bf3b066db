/*
 * Lets Toothpick create a UserInfoResponseMapper without any lookups. createInstance ignores the
 * scope and calls the empty constructor.
 */
package site.brirolia.android.data.profile;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link UserInfoResponseMapper}. */
public final class UserInfoResponseMapper__Factory implements Factory<UserInfoResponseMapper> {
  @Override
  public UserInfoResponseMapper createInstance(Scope scope) {
    // ProfileRepository__Factory can reach this through its mapper lookup.
    return new UserInfoResponseMapper();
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
