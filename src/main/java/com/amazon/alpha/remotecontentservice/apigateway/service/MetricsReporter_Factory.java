/*
 * Supplies MetricsReporter instances by reading a MetricRecorder from its provider on each get()
 * call and wrapping it in a new reporter.
 */
package com.amazon.alpha.remotecontentservice.apigateway.service;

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
    // Every call returns a fresh reporter; sharing one depends on how this factory is scoped.
    return new MetricsReporter(recorderProvider.get());
  }

  public static Factory<MetricsReporter> create(Provider<MetricRecorder> recorderProvider) {
    return new MetricsReporter_Factory(recorderProvider);
  }
}
