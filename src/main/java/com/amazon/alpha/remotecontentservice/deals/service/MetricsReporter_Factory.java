/*
 * Supplies MetricsReporter instances to Dagger. Each get() builds a new MetricsReporter around the
 * MetricRecorder its provider returns at that moment, and create only wraps the constructor.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricsReporter_Factory implements Factory<MetricsReporter> {
  private final Provider<MetricRecorder> recorderProvider;

  public MetricsReporter_Factory(Provider<MetricRecorder> recorderProvider) {
    // This check runs only when Java assertions are enabled.
    assert recorderProvider != null;
    this.recorderProvider = recorderProvider;
  }

  @Override
  public MetricsReporter get() {
    return new MetricsReporter(recorderProvider.get());
  }

  public static Factory<MetricsReporter> create(Provider<MetricRecorder> recorderProvider) {
    return new MetricsReporter_Factory(recorderProvider);
  }
}
