/*
 * Builds a ConstraintClosure on demand for a dagger object graph. The two providers are captured
 * at construction, and each get() asks them for a clock and an account manager before calling the
 * closure's constructor.
 */
package com.amazon.alphawidget.provider.livecards.constraints;

import com.amazon.content.utils.Clock;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConstraintClosure_Factory implements Factory<ConstraintClosure> {
  private final Provider<Clock> clockProvider;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  public ConstraintClosure_Factory(
      Provider<Clock> clockProvider, Provider<MAPAccountManager> mapAccountManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first get().
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert mapAccountManagerProvider != null;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
  }

  @Override
  public ConstraintClosure get() {
    return new ConstraintClosure(clockProvider.get(), mapAccountManagerProvider.get());
  }

  public static Factory<ConstraintClosure> create(
      Provider<Clock> clockProvider, Provider<MAPAccountManager> mapAccountManagerProvider) {
    return new ConstraintClosure_Factory(clockProvider, mapAccountManagerProvider);
  }
}
