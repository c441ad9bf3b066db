package site.brirolia.android.data.recurring_payments;

import site.brirolia.android.data.global.network.services.BriroliaApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link RecurringPaymentsRepository}. */
public final class RecurringPaymentsRepository__Factory implements Factory<RecurringPaymentsRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public RecurringPaymentsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // BriroliaApi is the only dependency. It comes from the requesting scope, so that scope must be
    // able to provide one.
    BriroliaApi parameter1 = targetScope.getInstance(BriroliaApi.class);
    return new RecurringPaymentsRepository(
        parameter1
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so Toothpick keeps no repository per scope.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
