/*
 * Supplies ActiveUsersMetricsUtil instances by passing a MetricRecorder from its provider to
 * PackageModule.provideActiveUserMetricsUtil.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.content.metrics.ActiveUsersMetricsUtil;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideActiveUserMetricsUtilFactory
    implements Factory<ActiveUsersMetricsUtil> {
  private final PackageModule module;

  private final Provider<MetricRecorder> metricsRecorderProvider;

  public PackageModule_ProvideActiveUserMetricsUtilFactory(
      PackageModule module, Provider<MetricRecorder> metricsRecorderProvider) {
    assert module != null;
    this.module = module;
    assert metricsRecorderProvider != null;
    this.metricsRecorderProvider = metricsRecorderProvider;
  }

  @Override
  public ActiveUsersMetricsUtil get() {
    // The recorder is resolved only at this point. If it comes from
    // PackageModule.provideMetricRecorder, calling get() before a recorder has been bound throws
    // IllegalStateException instead of building the util.
    return Preconditions.checkNotNull(
        module.provideActiveUserMetricsUtil(metricsRecorderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActiveUsersMetricsUtil> create(
      PackageModule module, Provider<MetricRecorder> metricsRecorderProvider) {
    return new PackageModule_ProvideActiveUserMetricsUtilFactory(module, metricsRecorderProvider);
  }
}
