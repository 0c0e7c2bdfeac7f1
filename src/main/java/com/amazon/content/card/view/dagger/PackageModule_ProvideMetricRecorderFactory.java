/*
 * Hands out the metric recorder that PackageModule stores statically, by calling
 * provideMetricRecorder on each get().
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideMetricRecorderFactory implements Factory<MetricRecorder> {
  private final PackageModule module;

  public PackageModule_ProvideMetricRecorderFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MetricRecorder get() {  
    // If the module was constructed with a null recorder, this throws NullPointerException at the
    // first request rather than at construction.
    return Preconditions.checkNotNull(
        module.provideMetricRecorder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricRecorder> create(PackageModule module) {  
    return new PackageModule_ProvideMetricRecorderFactory(module);
  }
}
