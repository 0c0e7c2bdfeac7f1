/*
 * Hands Resources to Dagger for the metrics package: get() fetches a Context from contextProvider,
 * passes it to PackageModule.provideResources and throws NullPointerException on a null result.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideResourcesFactory implements Factory<Resources> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideResourcesFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    // Asserts apply only with assertions enabled; otherwise null arguments surface inside get().
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // No caching: each call asks the provider and the module afresh.
    return Preconditions.checkNotNull(
        module.provideResources(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideResourcesFactory(module, contextProvider);
  }
}
