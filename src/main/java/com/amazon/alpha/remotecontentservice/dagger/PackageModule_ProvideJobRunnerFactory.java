/*
 * Produces a JobRunner by handing the JobManager from its provider to
 * PackageModule.provideJobRunner. The JobManager provider is asked on each get(), and the module's
 * result must be non-null or a NullPointerException with the message below is thrown.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.jobmanager.JobRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new JobRunner on each get(), around the job manager. This factory itself does not
 * cache.
 */
public final class PackageModule_ProvideJobRunnerFactory implements Factory<JobRunner> {
  private final PackageModule module;

  private final Provider<JobManager> jobManagerProvider;

  /**
   * The assertions run only with the JVM's -ea flag; without it a null provider is kept and fails
   * on the first get().
   */
  public PackageModule_ProvideJobRunnerFactory(PackageModule module, Provider<JobManager> jobManagerProvider) {  
    assert module != null;
    this.module = module;
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
  }

  @Override
  public JobRunner get() {  
    return Preconditions.checkNotNull(
        module.provideJobRunner(jobManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobRunner> create(PackageModule module, Provider<JobManager> jobManagerProvider) {  
    return new PackageModule_ProvideJobRunnerFactory(module, jobManagerProvider);
  }
}
