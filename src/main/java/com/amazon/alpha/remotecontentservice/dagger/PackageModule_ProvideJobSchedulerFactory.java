/*
 * Obtains a JobScheduler from PackageModule.provideJobScheduler, using the Context its provider
 * supplies at each get(). Only the module and the provider are stored, so each call returns
 * whatever the module gives for that Context, once it is checked to be non-null.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the job scheduler service of the context, looked up on each get(). This factory itself
 * does not cache.
 */
public final class PackageModule_ProvideJobSchedulerFactory implements Factory<JobScheduler> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideJobSchedulerFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobScheduler get() {  
    // The Context is fetched before the module runs, so a NullPointerException from this check
    // means the module returned null for that Context.
    return Preconditions.checkNotNull(
        module.provideJobScheduler(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobScheduler> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideJobSchedulerFactory(module, contextProvider);
  }
}
