/*
 * Supplies PmetEventRecorder instances to the dependency-injection graph. create stores a Context
 * provider and a MetricsFactoryProvider provider, and each get call asks both for their current
 * values and builds a recorder from them.
 */
package com.amazon.content.metrics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PmetEventRecorder_Factory implements Factory<PmetEventRecorder> {
  private final Provider<Context> contextProvider;
  private final Provider<MetricsFactoryProvider> metricsFactoryProvider;

  public PmetEventRecorder_Factory(
      Provider<Context> contextProvider,
      Provider<MetricsFactoryProvider> metricsFactoryProvider) {  
    // These asserts only run when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert metricsFactoryProvider != null;
    this.metricsFactoryProvider = metricsFactoryProvider;
  }

  @Override
  public PmetEventRecorder get() {  
    // Each call constructs a new recorder, and its constructor reads the context's debuggable flag
    // and package name at this moment.
    return new PmetEventRecorder(contextProvider.get(), metricsFactoryProvider.get());
  }

  public static Factory<PmetEventRecorder> create(
      Provider<Context> contextProvider,
      Provider<MetricsFactoryProvider> metricsFactoryProvider) {  
    return new PmetEventRecorder_Factory(contextProvider, metricsFactoryProvider);
  }
}
