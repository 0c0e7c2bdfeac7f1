/*
 * Exposes the ListeningExecutorService from its provider under the plain ExecutorService type,
 * through PackageModule.provideExecutorService. Code that needs only ExecutorService can then be
 * injected without the Guava interface. Each get() asks the provider again, so whether callers
 * share one executor depends on that provider and the module, not on this class.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Hands out the listening executor service, handed out as a plain ExecutorService. This factory
 * itself does not cache.
 */
public final class PackageModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  private final PackageModule module;

  private final Provider<ListeningExecutorService> listeningExecutorServiceProvider;

  public PackageModule_ProvideExecutorServiceFactory(PackageModule module, Provider<ListeningExecutorService> listeningExecutorServiceProvider) {  
    assert module != null;
    this.module = module;
    assert listeningExecutorServiceProvider != null;
    this.listeningExecutorServiceProvider = listeningExecutorServiceProvider;
  }

  @Override
  public ExecutorService get() {  
    // The module receives the listening executor and its return value is checked; a null becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideExecutorService(listeningExecutorServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create(PackageModule module, Provider<ListeningExecutorService> listeningExecutorServiceProvider) {  
    return new PackageModule_ProvideExecutorServiceFactory(module, listeningExecutorServiceProvider);
  }
}
