/*
 * Builds a DataUsageMetricsReporter by pulling a ConnectivityManager, a DataUsageMetric.Factory
 * and a MetricRecorder from their providers and passing them to
 * PackageModule.provideDataUsageMetricsReporter. Every get() asks each of the three providers
 * again, so whether reporters share their inputs depends on how those providers are scoped, not on
 * this class. The component gets an instance through create() with the providers already wired,
 * and a null from the module is turned into a NullPointerException.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.net.ConnectivityManager;

import com.amazon.content.utils.metrics.DataUsageMetric;
import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new reporter on each get(), built from the three providers. This factory itself does
 * not cache.
 */
public final class PackageModule_ProvideDataUsageMetricsReporterFactory implements Factory<DataUsageMetricsReporter> {
  private final PackageModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<DataUsageMetric.Factory> dataUsageMetricTrackerFactoryProvider;

  private final Provider<MetricRecorder> metricRecorderProvider;

  public PackageModule_ProvideDataUsageMetricsReporterFactory(
      PackageModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DataUsageMetric.Factory> dataUsageMetricTrackerFactoryProvider,
      Provider<MetricRecorder> metricRecorderProvider) {  
    assert module != null;
    this.module = module;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
    assert dataUsageMetricTrackerFactoryProvider != null;
    this.dataUsageMetricTrackerFactoryProvider = dataUsageMetricTrackerFactoryProvider;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
  public DataUsageMetricsReporter get() {  
    // Java evaluates the arguments left to right, so the connectivity provider is asked first,
    // then the metric factory provider, then the recorder provider; if one of them throws, the
    // later ones are not called and neither is the module.
    return Preconditions.checkNotNull(
        module.provideDataUsageMetricsReporter(connectivityManagerProvider.get(), dataUsageMetricTrackerFactoryProvider.get(), metricRecorderProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataUsageMetricsReporter> create(
      PackageModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DataUsageMetric.Factory> dataUsageMetricTrackerFactoryProvider,
      Provider<MetricRecorder> metricRecorderProvider) {  
    return new PackageModule_ProvideDataUsageMetricsReporterFactory(module, connectivityManagerProvider, dataUsageMetricTrackerFactoryProvider, metricRecorderProvider);
  }
}
