package com.amazon.alpha.remotecontentservice.dagger;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out a new single-threaded executor on each get(); the component wraps it in DoubleCheck.
 * This factory itself does not cache.
 */
public final class PackageModule_ProvideListeningExecutorServiceFactory implements Factory<ListeningExecutorService> {
  private final PackageModule module;

  public PackageModule_ProvideListeningExecutorServiceFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ListeningExecutorService get() {  
    return Preconditions.checkNotNull(
        module.provideListeningExecutorService(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListeningExecutorService> create(PackageModule module) {  
    return new PackageModule_ProvideListeningExecutorServiceFactory(module);
  }
}
