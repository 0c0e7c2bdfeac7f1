package com.amazon.alphawidget.dagger;

import com.amazon.content.jobmanager.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideJobManager for a {@code JobManager} on every get(); the module method
 * takes no inputs. Unscoped, so every call gives what the module returns then.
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
