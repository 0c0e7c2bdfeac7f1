package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideMetricRecorder for a {@code MetricRecorder} on every get(); the module
 * method takes no inputs. Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideMetricRecorderFactory implements Factory<MetricRecorder> {
  private final PackageModule module;

  public PackageModule_ProvideMetricRecorderFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MetricRecorder get() {
    return Preconditions.checkNotNull(
        module.provideMetricRecorder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricRecorder> create(PackageModule module) {
    return new PackageModule_ProvideMetricRecorderFactory(module);
  }
}
