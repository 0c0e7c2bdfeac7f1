/*
 * Creates the RecorderConfig binding from a Context and an UploadScheduler. get() obtains both
 * from their providers and passes them, context first, to PackageModule.provideRecorderConfig. A
 * null result raises NullPointerException. The returned config has the type that
 * PackageModule_ProvideNexusEventRecorderFactory takes as input.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;

import com.amazon.client.metrics.nexus.RecorderConfig;
import com.amazon.client.metrics.nexus.UploadScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideRecorderConfigFactory implements Factory<RecorderConfig> {
  private final PackageModule module;
  private final Provider<Context> contextProvider;
  private final Provider<UploadScheduler> schedulerProvider;

  public PackageModule_ProvideRecorderConfigFactory(PackageModule module, Provider<Context> contextProvider, Provider<UploadScheduler> schedulerProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RecorderConfig get() {  
    // contextProvider is resolved before schedulerProvider because Java evaluates arguments left
    // to right. No result is kept between calls.
    return Preconditions.checkNotNull(
        module.provideRecorderConfig(contextProvider.get(), schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecorderConfig> create(PackageModule module, Provider<Context> contextProvider, Provider<UploadScheduler> schedulerProvider) {  
    return new PackageModule_ProvideRecorderConfigFactory(module, contextProvider, schedulerProvider);
  }
}
