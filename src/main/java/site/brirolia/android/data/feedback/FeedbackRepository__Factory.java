package site.brirolia.android.data.feedback;

import toothpick.Factory;
import toothpick.Scope;

/**
 * FeedbackRepository depends only on BriroliaApi, resolved from the scope passed in. Construction
 * fails at that lookup when BriroliaApi is not bound.
 */
public final class FeedbackRepository__Factory implements Factory<site.brirolia.android.data.feedback.FeedbackRepository> {

  @Override
  public site.brirolia.android.data.feedback.FeedbackRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.network.services.BriroliaApi api = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaApi.class);
    return new site.brirolia.android.data.feedback.FeedbackRepository(api);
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
