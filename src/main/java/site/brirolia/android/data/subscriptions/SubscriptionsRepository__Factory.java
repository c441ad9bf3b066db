/*
 * Tells Toothpick how to build a SubscriptionsRepository. createInstance takes the BriroliaApi
 * client and a SubscriptionsResponseMapper from the scope it is given and passes both to the
 * constructor. The two flag methods mark the binding as neither scope-bound nor a singleton.
 */
package site.brirolia.android.data.subscriptions;

import site.brirolia.android.data.global.network.services.BriroliaApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SubscriptionsRepository__Factory implements Factory<SubscriptionsRepository> {
    @Override
    public SubscriptionsRepository createInstance(Scope scope) {
        // Lookups run against the caller's own scope, so a binding installed there or in any
        // parent scope satisfies them.
        Scope targetScope = getTargetScope(scope);
        BriroliaApi briroliaApi = targetScope.getInstance(BriroliaApi.class);
        SubscriptionsResponseMapper subscriptionsResponseMapper = targetScope.getInstance(SubscriptionsResponseMapper.class);
        return new SubscriptionsRepository(briroliaApi, subscriptionsResponseMapper);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // Returning false means Toothpick does not keep the repository as a singleton in the
        // scope.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
