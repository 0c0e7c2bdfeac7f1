/*
 * Turns Android Resources into an AlarmUploadSchedulerConfig by calling
 * PackageModule.provideSchedulerConfig with the value of resourcesProvider on every get().
 */
package com.amazon.content.metrics.dagger;

import android.content.res.Resources;

import com.amazon.client.metrics.nexus.AlarmUploadSchedulerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideSchedulerConfigFactory implements Factory<AlarmUploadSchedulerConfig> {
  private final PackageModule module;
  private final Provider<Resources> resourcesProvider;

  /**
   * Null arguments are caught here only when Java assertions are enabled. Otherwise the failure
   * appears at the first get().
   */
  public PackageModule_ProvideSchedulerConfigFactory(PackageModule module, Provider<Resources> resourcesProvider) {  
    assert module != null;
    this.module = module;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AlarmUploadSchedulerConfig get() {  
    // A null config from the module throws NullPointerException with this message instead of
    // reaching callers.
    return Preconditions.checkNotNull(
        module.provideSchedulerConfig(resourcesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmUploadSchedulerConfig> create(PackageModule module, Provider<Resources> resourcesProvider) {  
    return new PackageModule_ProvideSchedulerConfigFactory(module, resourcesProvider);
  }
}
