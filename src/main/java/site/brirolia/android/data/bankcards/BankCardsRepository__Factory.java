/*
 * Creates BankCardsRepository from the general API and AppPreferences. Resolving AppPreferences
 * may pull in AppPreferences__Factory and with it Context, Gson and UserPreferences. This one
 * lookup can therefore depend on most of the preference stack.
 */
package site.brirolia.android.data.bankcards;

import toothpick.Factory;
import toothpick.Scope;

public final class BankCardsRepository__Factory implements Factory<site.brirolia.android.data.bankcards.BankCardsRepository> {

  @Override
  public site.brirolia.android.data.bankcards.BankCardsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    site.brirolia.android.data.global.network.services.BriroliaApi api = targetScope.getInstance(site.brirolia.android.data.global.network.services.BriroliaApi.class);
    site.brirolia.android.data.global.local.prefs.AppPreferences preferences = targetScope.getInstance(site.brirolia.android.data.global.local.prefs.AppPreferences.class);
    // Arguments go in as (api, preferences), matching the lookup order above.
    return new site.brirolia.android.data.bankcards.BankCardsRepository(api, preferences);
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
