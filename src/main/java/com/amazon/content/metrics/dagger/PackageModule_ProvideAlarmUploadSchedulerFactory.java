/*
 * Turns the scheduler config binding into an UploadScheduler by calling the module's
 * provideAlarmUploadScheduler on each get(), and rejects a null result. The config provider is
 * only invoked inside get(), so creating this factory does no work.
 */
package com.amazon.content.metrics.dagger;

import com.amazon.client.metrics.nexus.AlarmUploadSchedulerConfig;
import com.amazon.client.metrics.nexus.UploadScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideAlarmUploadSchedulerFactory
  implements Factory<UploadScheduler> {
  private final PackageModule module;

  private final Provider<AlarmUploadSchedulerConfig> configProvider;

  public PackageModule_ProvideAlarmUploadSchedulerFactory(
      PackageModule module, Provider<AlarmUploadSchedulerConfig> configProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public UploadScheduler get() {  
    // A fresh config is requested and a new scheduler built on every call; one instance is kept
    // only if the caller wraps this factory in a cache.
    return Preconditions.checkNotNull(
        module.provideAlarmUploadScheduler(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadScheduler> create(
      PackageModule module, Provider<AlarmUploadSchedulerConfig> configProvider) {  
    return new PackageModule_ProvideAlarmUploadSchedulerFactory(module, configProvider);
  }
}
