package site.brirolia.android.data.comments;

import toothpick.Factory;
import toothpick.Scope;

/**
 * CommentsRepository depends only on BriroliaApi. Each call resolves it from the given scope and
 * wraps it in a new repository.
 */
public final class CommentsRepository__Factory implements Factory<site.brirolia.android.data.comments.CommentsRepository> {

  @Override
  public site.brirolia.android.data.comments.CommentsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.network.services.BriroliaApi api = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaApi.class);
    return new site.brirolia.android.data.comments.CommentsRepository(api);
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
