/*
 * Creates CharityRepository from the general API and a SubscriptionsResponseMapper, both looked up
 * in the caller's scope and passed in that order.
 */
package site.brirolia.android.data.charity;

import toothpick.Factory;
import toothpick.Scope;

public final class CharityRepository__Factory implements Factory<site.brirolia.android.data.charity.CharityRepository> {

  @Override
  public site.brirolia.android.data.charity.CharityRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.network.services.BriroliaApi api = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaApi.class);
    // The mapper type comes from the subscriptions package, so the scope must be able to provide
    // it even though the result is a charity repository.
    site.brirolia.android.data.subscriptions.SubscriptionsResponseMapper mapper = targetScope.getInstance(site.brirolia.android.data.subscriptions.SubscriptionsResponseMapper.class);
    return new site.brirolia.android.data.charity.CharityRepository(api, mapper);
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
