/*
 * Builds the MetricRecorder binding. Each get() fetches a CentralMetricService.ServiceHelper from
 * its provider, hands it to PackageModule.provideMetricRecorder and returns the result after a
 * null check. create is a static entry point that can be used in place of the constructor.
 */
package com.amazon.content.metrics.dagger;

import com.amazon.content.metrics.CentralMetricService;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideMetricRecorderFactory implements Factory<MetricRecorder> {
  private final PackageModule module;
  private final Provider<CentralMetricService.ServiceHelper> serviceHelperProvider;

  public PackageModule_ProvideMetricRecorderFactory(PackageModule module, Provider<CentralMetricService.ServiceHelper> serviceHelperProvider) {  
    assert module != null;
    this.module = module;
    assert serviceHelperProvider != null;
    this.serviceHelperProvider = serviceHelperProvider;
  }

  @Override
  public MetricRecorder get() {  
    // Nothing is cached, so each call yields whatever the module returns for that call. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMetricRecorder(serviceHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricRecorder> create(PackageModule module, Provider<CentralMetricService.ServiceHelper> serviceHelperProvider) {  
    return new PackageModule_ProvideMetricRecorderFactory(module, serviceHelperProvider);
  }
}
