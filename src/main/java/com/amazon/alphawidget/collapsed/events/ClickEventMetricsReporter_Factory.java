/*
 * Supplies ClickEventMetricsReporter for Dagger by pulling a MetricRecorder, a
 * NativeApplicationContextMetric.Factory and a UserActionMetricFactory from their providers and
 * passing them to the reporter's @Inject constructor. The three providers are fixed when the
 * factory is built, directly or through create(), and are called only inside get(), so dependency
 * lookup waits until a reporter is requested.
 */
package com.amazon.alphawidget.collapsed.events;

import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClickEventMetricsReporter_Factory implements Factory<ClickEventMetricsReporter> {
  private final Provider<MetricRecorder> metricRecorderProvider;

  private final Provider<NativeApplicationContextMetric.Factory>
      nativeApplicationContextMetricFactoryProvider;

  private final Provider<UserActionMetricFactory> userActionMetricFactoryProvider;

  public ClickEventMetricsReporter_Factory(
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<NativeApplicationContextMetric.Factory> nativeApplicationContextMetricFactoryProvider,
      Provider<UserActionMetricFactory> userActionMetricFactoryProvider) {
    // These null checks apply only with Java assertions enabled; without them a null provider is
    // stored and surfaces as a NullPointerException in get().
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
    assert nativeApplicationContextMetricFactoryProvider != null;
    this.nativeApplicationContextMetricFactoryProvider =
        nativeApplicationContextMetricFactoryProvider;
    assert userActionMetricFactoryProvider != null;
    this.userActionMetricFactoryProvider = userActionMetricFactoryProvider;
  }

  @Override
  public ClickEventMetricsReporter get() {
    // The providers are called in constructor-parameter order, and each get() makes a new reporter
    // rather than reusing one.
    return new ClickEventMetricsReporter(
        metricRecorderProvider.get(),
        nativeApplicationContextMetricFactoryProvider.get(),
        userActionMetricFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as Factory.
   */
  public static Factory<ClickEventMetricsReporter> create(
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<NativeApplicationContextMetric.Factory> nativeApplicationContextMetricFactoryProvider,
      Provider<UserActionMetricFactory> userActionMetricFactoryProvider) {
    return new ClickEventMetricsReporter_Factory(
        metricRecorderProvider,
        nativeApplicationContextMetricFactoryProvider,
        userActionMetricFactoryProvider);
  }
}
