/*
 * Builds a TransactionResponseMapper for Toothpick. The mapper depends on a ProjectResponseMapper,
 * so that is fetched from the requesting scope before the constructor runs.
 */
package site.brirolia.android.data.transactions;

import site.brirolia.android.data.projects.ProjectResponseMapper;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TransactionResponseMapper__Factory implements Factory<TransactionResponseMapper> {
    @Override
    public TransactionResponseMapper createInstance(Scope scope) {
        // If the scope cannot supply a ProjectResponseMapper, this lookup fails and no
        // TransactionResponseMapper is created.
        ProjectResponseMapper projectResponseMapper = getTargetScope(scope).getInstance(ProjectResponseMapper.class);
        return new TransactionResponseMapper(projectResponseMapper);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        // The mapper is not cached as a singleton by the scope.
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
