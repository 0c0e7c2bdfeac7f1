/*
 * Supplies a NexusEventRecorder on each get(). It feeds the RecorderConfig from
 * recorderConfigProvider into PackageModule.provideNexusEventRecorder and throws
 * NullPointerException if the module returns null.
 */
package com.amazon.content.metrics.dagger;

import com.amazon.client.metrics.nexus.NexusEventRecorder;
import com.amazon.client.metrics.nexus.RecorderConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideNexusEventRecorderFactory implements Factory<NexusEventRecorder> {
  private final PackageModule module;
  private final Provider<RecorderConfig> recorderConfigProvider;

  public PackageModule_ProvideNexusEventRecorderFactory(PackageModule module, Provider<RecorderConfig> recorderConfigProvider) {  
    assert module != null;
    this.module = module;
    assert recorderConfigProvider != null;
    this.recorderConfigProvider = recorderConfigProvider;
  }

  @Override
  public NexusEventRecorder get() {  
    // The RecorderConfig is requested anew on every call. Whether several recorders share one
    // config depends on what recorderConfigProvider returns.
    return Preconditions.checkNotNull(
        module.provideNexusEventRecorder(recorderConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call; the factory holds no shared state.
   */
  public static Factory<NexusEventRecorder> create(PackageModule module, Provider<RecorderConfig> recorderConfigProvider) {  
    return new PackageModule_ProvideNexusEventRecorderFactory(module, recorderConfigProvider);
  }
}
