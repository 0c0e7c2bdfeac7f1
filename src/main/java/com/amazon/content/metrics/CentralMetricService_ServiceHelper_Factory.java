/*
 * Dagger factory that builds a CentralMetricService.ServiceHelper, asking the Context provider for
 * a Context each time get() is called.
 */
package com.amazon.content.metrics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CentralMetricService_ServiceHelper_Factory
    implements Factory<CentralMetricService.ServiceHelper> {
  private final Provider<Context> contextProvider;

  public CentralMetricService_ServiceHelper_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CentralMetricService.ServiceHelper get() {
    return new CentralMetricService.ServiceHelper(contextProvider.get());
  }

  public static Factory<CentralMetricService.ServiceHelper> create(
      Provider<Context> contextProvider) {
    return new CentralMetricService_ServiceHelper_Factory(contextProvider);
  }
}
