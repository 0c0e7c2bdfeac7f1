package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.jobmanager.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the job manager the module was built with. This factory itself does not cache.
 */
public final class PackageModule_ProvideJobManagerFactory implements Factory<JobManager> {
  private final PackageModule module;

  public PackageModule_ProvideJobManagerFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public JobManager get() {  
    return Preconditions.checkNotNull(
        module.provideJobManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobManager> create(PackageModule module) {  
    return new PackageModule_ProvideJobManagerFactory(module);
  }
}
