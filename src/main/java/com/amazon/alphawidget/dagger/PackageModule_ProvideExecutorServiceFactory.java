package com.amazon.alphawidget.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Asks PackageModule.provideExecutorService for an {@code ExecutorService} on every get(); the
 * module method takes no inputs. Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  private final PackageModule module;

  public PackageModule_ProvideExecutorServiceFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return Preconditions.checkNotNull(
        module.provideExecutorService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create(PackageModule module) {
    return new PackageModule_ProvideExecutorServiceFactory(module);
  }
}
