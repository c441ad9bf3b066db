package site.brirolia.android.data.payments;

import site.brirolia.android.data.global.network.services.BriroliaApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link PaymentsRepository}. */
public final class PaymentsRepository__Factory implements Factory<PaymentsRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public PaymentsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // BriroliaApi is resolved from the requesting scope. The repository therefore uses whichever
    // BriroliaApi binding that scope sees.
    BriroliaApi parameter1 = targetScope.getInstance(BriroliaApi.class);
    return new PaymentsRepository(
        parameter1
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * Both flags are false, so no repository instance is cached per scope.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
