/*
 * Hands the MetricRecorder from PackageModule.provideMetricRecorder, which takes no inputs, to
 * Dagger through the Factory interface; each get() calls the module again and checks the result
 * for null.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the recorder the module was built with. This factory itself does not cache.
 */
public final class PackageModule_ProvideMetricRecorderFactory implements Factory<MetricRecorder> {
  private final PackageModule module;

  public PackageModule_ProvideMetricRecorderFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MetricRecorder get() {  
    // A null recorder stops here with a NullPointerException, so nothing fed by this factory
    // receives null.
    return Preconditions.checkNotNull(
        module.provideMetricRecorder(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricRecorder> create(PackageModule module) {  
    return new PackageModule_ProvideMetricRecorderFactory(module);
  }
}
