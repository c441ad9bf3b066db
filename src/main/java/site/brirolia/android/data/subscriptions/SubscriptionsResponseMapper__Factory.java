/*
 * Builds a SubscriptionsResponseMapper for Toothpick through its no-argument constructor, so
 * nothing is read from the scope, and each createInstance call returns a new mapper.
 */
package site.brirolia.android.data.subscriptions;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SubscriptionsResponseMapper__Factory implements Factory<SubscriptionsResponseMapper> {
    @Override
    public SubscriptionsResponseMapper createInstance(Scope scope) {
        return new SubscriptionsResponseMapper();
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // With both flags false, the scope does not hold on to the mapper it receives.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
