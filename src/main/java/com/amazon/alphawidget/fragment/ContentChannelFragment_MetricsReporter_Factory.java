/*
 * Builds ContentChannelFragment.MetricsReporter through its @Inject constructor rather than
 * through a module method. It keeps one provider for each constructor parameter. Each get() asks
 * all three providers and returns a new MetricsReporter, so two calls give two reporters unless a
 * scope is applied around this factory. create() wraps the constructor for callers that only hold
 * the providers.
 */
package com.amazon.alphawidget.fragment;

import com.amazon.alphawidget.metrics.AggregatedCardImpressionsMetric;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentChannelFragment_MetricsReporter_Factory implements Factory<ContentChannelFragment.MetricsReporter> {

  private final Provider<AggregatedCardImpressionsMetric.Factory> aggregatedCardImpressionsMetricFactoryProvider;
  private final Provider<MetricRecorder> metricRecorderProvider;
  private final Provider<NativeApplicationContextMetric.Factory> nativeApplicationContextMetricFactoryProvider;

  public ContentChannelFragment_MetricsReporter_Factory(Provider<AggregatedCardImpressionsMetric.Factory> aggregatedCardImpressionsMetricFactoryProvider,
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<NativeApplicationContextMetric.Factory> nativeApplicationContextMetricFactoryProvider) {  
    // Like the other asserts, this only checks when Java assertions are enabled.
    assert aggregatedCardImpressionsMetricFactoryProvider != null;
    this.aggregatedCardImpressionsMetricFactoryProvider = aggregatedCardImpressionsMetricFactoryProvider;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
    assert nativeApplicationContextMetricFactoryProvider != null;
    this.nativeApplicationContextMetricFactoryProvider = nativeApplicationContextMetricFactoryProvider;
  }

  @Override
  public ContentChannelFragment.MetricsReporter get() {  
    // The providers are read in the constructor's parameter order, with the recorder second. No
    // null check is made on the result because a constructor cannot return null.
    return new ContentChannelFragment.MetricsReporter(
        aggregatedCardImpressionsMetricFactoryProvider.get(), 
        metricRecorderProvider.get(), 
        nativeApplicationContextMetricFactoryProvider.get());
  }

  /**
   * Returns the same object the constructor would build, typed as the Factory interface.
   */
  public static Factory<ContentChannelFragment.MetricsReporter> create(Provider<AggregatedCardImpressionsMetric.Factory> aggregatedCardImpressionsMetricFactoryProvider,
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<NativeApplicationContextMetric.Factory> nativeApplicationContextMetricFactoryProvider) {    
    return new ContentChannelFragment_MetricsReporter_Factory(
        aggregatedCardImpressionsMetricFactoryProvider, 
        metricRecorderProvider, 
        nativeApplicationContextMetricFactoryProvider);
  }
}
