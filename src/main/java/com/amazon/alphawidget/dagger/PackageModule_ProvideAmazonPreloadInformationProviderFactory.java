/*
 * Supplies AmazonPreloadInformationProvider instances by passing a Context from its provider to
 * PackageModule.provideAmazonPreloadInformationProvider.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideAmazonPreloadInformationProviderFactory
    implements Factory<AmazonPreloadInformationProvider> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideAmazonPreloadInformationProviderFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AmazonPreloadInformationProvider get() {
    // The module method has no scope, so every call builds a new instance with the context current
    // at that moment. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAmazonPreloadInformationProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with the same arguments.
   */
  public static Factory<AmazonPreloadInformationProvider> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideAmazonPreloadInformationProviderFactory(module, contextProvider);
  }
}
