/*
 * Builds the deals MetricsReporter by passing the MetricRecorder from its provider to
 * PackageModule.provideMetricsReporter. The recorder provider is asked on each get(), so reporters
 * built here share a recorder only if that provider returns the same one. A null from the module
 * becomes a NullPointerException.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.alpha.remotecontentservice.deals.MetricsReporter;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new deals MetricsReporter on each get(). This factory itself does not cache.
 */
public final class PackageModule_ProvideMetricsReporterFactory implements Factory<MetricsReporter> {
  private final PackageModule module;

  private final Provider<MetricRecorder> metricRecorderProvider;

  public PackageModule_ProvideMetricsReporterFactory(PackageModule module, Provider<MetricRecorder> metricRecorderProvider) {  
    assert module != null;
    this.module = module;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
  public MetricsReporter get() {  
    // The recorder is fetched first and then the module's return value is checked; a null makes
    // this throw with the message below.
    return Preconditions.checkNotNull(
        module.provideMetricsReporter(metricRecorderProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricsReporter> create(PackageModule module, Provider<MetricRecorder> metricRecorderProvider) {  
    return new PackageModule_ProvideMetricsReporterFactory(module, metricRecorderProvider);
  }
}
