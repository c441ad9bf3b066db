/*
 * Tells Toothpick how to build a TransactionRepository. The BriroliaApi client and a
 * TransactionResponseMapper are resolved from the requesting scope and passed to the constructor
 * in that order. The flag methods report an unscoped, non-singleton binding.
 */
package site.brirolia.android.data.transactions;

import site.brirolia.android.data.global.network.services.BriroliaApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TransactionRepository__Factory implements Factory<TransactionRepository> {
    @Override
    public TransactionRepository createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        BriroliaApi briroliaApi = targetScope.getInstance(BriroliaApi.class);
        // Resolving the mapper goes through its own factory, which in turn needs a
        // ProjectResponseMapper from the same scope.
        TransactionResponseMapper transactionResponseMapper = targetScope.getInstance(TransactionResponseMapper.class);
        return new TransactionRepository(briroliaApi, transactionResponseMapper);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // False here means each injection may receive a freshly built repository.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
