/*
 * Supplies MetricsReporter instances by asking the stored MetricRecorder provider for a recorder
 * on every get call.
 */
package com.amazon.alpha.remotecontentservice.apigateway;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricsReporter_Factory implements Factory<MetricsReporter> {
  private final Provider<MetricRecorder> recorderProvider;

  public MetricsReporter_Factory(Provider<MetricRecorder> recorderProvider) {
    assert recorderProvider != null;
    this.recorderProvider = recorderProvider;
  }

  @Override
  public MetricsReporter get() {
    // Each get returns a new MetricsReporter, so reporters share a recorder only if the provider
    // hands back the same one.
    return new MetricsReporter(recorderProvider.get());
  }

  public static Factory<MetricsReporter> create(Provider<MetricRecorder> recorderProvider) {
    return new MetricsReporter_Factory(recorderProvider);
  }
}
