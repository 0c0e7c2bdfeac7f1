/*
 * Creates NavigationHandler.LongLivedData through its injectable one-argument constructor, so
 * every get() call yields a new instance with its own newly created single-thread card update
 * executor and a metric recorder taken from the provider.
 */
package com.amazon.alphawidget.collapsed.navigation;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationHandler_LongLivedData_Factory
    implements Factory<NavigationHandler.LongLivedData> {
  private final Provider<MetricRecorder> metricRecorderProvider;

  public NavigationHandler_LongLivedData_Factory(
      Provider<MetricRecorder> metricRecorderProvider) {
    // Checked only when assertions are enabled.
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
  public NavigationHandler.LongLivedData get() {
    return new NavigationHandler.LongLivedData(metricRecorderProvider.get());
  }

  public static Factory<NavigationHandler.LongLivedData> create(
      Provider<MetricRecorder> metricRecorderProvider) {
    return new NavigationHandler_LongLivedData_Factory(metricRecorderProvider);
  }
}
