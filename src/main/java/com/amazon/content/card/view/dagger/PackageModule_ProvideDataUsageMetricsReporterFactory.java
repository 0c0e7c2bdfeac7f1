/*
 * Produces DataUsageMetricsReporter instances. get() gathers three dependencies from their
 * providers (the connectivity manager, a data usage metric factory and the metric recorder) and
 * passes them to the module. The module adds no checks of its own, and this class checks only that
 * the finished reporter is not null.
 */
package com.amazon.content.card.view.dagger;

import android.net.ConnectivityManager;

import com.amazon.content.utils.metrics.DataUsageMetric;
import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideDataUsageMetricsReporterFactory implements Factory<DataUsageMetricsReporter> {
  private final PackageModule module;
  private final Provider<ConnectivityManager> connectivityManagerProvider;
  private final Provider<DataUsageMetric.Factory> dataUsageMetricFactoryProvider;
  private final Provider<MetricRecorder> metricRecorderProvider;

  public PackageModule_ProvideDataUsageMetricsReporterFactory(
      PackageModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DataUsageMetric.Factory> dataUsageMetricFactoryProvider,
      Provider<MetricRecorder> metricRecorderProvider) {  
    // These asserts run only when Java assertions are enabled; a null provider otherwise surfaces
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
    assert dataUsageMetricFactoryProvider != null;
    this.dataUsageMetricFactoryProvider = dataUsageMetricFactoryProvider;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
  public DataUsageMetricsReporter get() {  
    // The connectivity manager is fetched first, then the metric factory, then the recorder. If
    // any provider throws, the reporter is never built and the exception propagates out of get().
    return Preconditions.checkNotNull(
        module.provideDataUsageMetricsReporter(connectivityManagerProvider.get(), dataUsageMetricFactoryProvider.get(), metricRecorderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataUsageMetricsReporter> create(
      PackageModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DataUsageMetric.Factory> dataUsageMetricFactoryProvider,
      Provider<MetricRecorder> metricRecorderProvider) {  
    return new PackageModule_ProvideDataUsageMetricsReporterFactory(module, connectivityManagerProvider, dataUsageMetricFactoryProvider, metricRecorderProvider);
  }
}
