/*
 * Supplies a RefMarkerProvider by passing a Context and an AmazonPreloadInformationProvider, each
 * pulled from its Provider at call time, to PackageModule.provideRefMarkerProvider. No instance is
 * kept, so every get call runs the module method again.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;
import com.amazon.content.utils.referral.RefMarkerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideRefMarkerProviderFactory
    implements Factory<RefMarkerProvider> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AmazonPreloadInformationProvider> preloadInfoProvider;

  public PackageModule_ProvideRefMarkerProviderFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<AmazonPreloadInformationProvider> preloadInfoProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preloadInfoProvider != null;
    this.preloadInfoProvider = preloadInfoProvider;
  }

  @Override
  public RefMarkerProvider get() {
    // Both providers are queried on each call, in argument order; a null result from the module
    // becomes a NullPointerException rather than being returned.
    return Preconditions.checkNotNull(
        module.provideRefMarkerProvider(contextProvider.get(), preloadInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<RefMarkerProvider> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<AmazonPreloadInformationProvider> preloadInfoProvider) {
    return new PackageModule_ProvideRefMarkerProviderFactory(
        module, contextProvider, preloadInfoProvider);
  }
}
