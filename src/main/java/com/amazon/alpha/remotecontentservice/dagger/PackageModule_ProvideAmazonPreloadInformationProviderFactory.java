/*
 * Supplies AmazonPreloadInformationProvider instances on demand. Each get() pulls a Context from
 * the held provider, passes it to PackageModule.provideAmazonPreloadInformationProvider and
 * returns the result after a null check. Nothing is cached here, so every call yields a new
 * provider object.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideAmazonPreloadInformationProviderFactory implements Factory<AmazonPreloadInformationProvider> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null argument is stored and
   * fails later at get().
   */
  public PackageModule_ProvideAmazonPreloadInformationProviderFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AmazonPreloadInformationProvider get() {  
    return Preconditions.checkNotNull(
        module.provideAmazonPreloadInformationProvider(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AmazonPreloadInformationProvider> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideAmazonPreloadInformationProviderFactory(module, contextProvider);
  }
}
