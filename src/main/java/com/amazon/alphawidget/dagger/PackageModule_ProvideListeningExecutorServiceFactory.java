package com.amazon.alphawidget.dagger;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideListeningExecutorService for a {@code ListeningExecutorService} on
 * every get(); the module method takes no inputs. The method is @Singleton: the component wraps
 * this factory in DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideListeningExecutorServiceFactory
    implements Factory<ListeningExecutorService> {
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
