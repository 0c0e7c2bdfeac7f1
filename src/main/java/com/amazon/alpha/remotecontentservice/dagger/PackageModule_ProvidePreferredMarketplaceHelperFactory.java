/*
 * Builds a PreferredMarketplaceHelper from a ListeningExecutorService and two marketplace
 * resolvers, MAP-preferred and feature flag, through
 * PackageModule.providePreferredMarketplaceHelper. Each get() asks the executor provider, then the
 * MAP resolver provider, then the feature flag resolver provider, and calls the module with them
 * in that order. When the sibling resolver factories of this package are the providers wired in,
 * one get() here also starts their own chains of provider calls, down to the account manager,
 * package manager and Context. A null helper becomes a NullPointerException.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.marketplace.MapPreferredMarketplaceResolver;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new helper on each get(), built from the three providers. This factory itself does
 * not cache.
 */
public final class PackageModule_ProvidePreferredMarketplaceHelperFactory implements Factory<PreferredMarketplaceHelper> {
  private final PackageModule module;

  /**
   * This provider is asked on every get(), so whether helpers built here share one executor
   * depends on how it is scoped.
   */
  private final Provider<ListeningExecutorService> listeningExecutorServiceProvider;

  private final Provider<MapPreferredMarketplaceResolver> mapPreferredMarketplaceResolverProvider;

  private final Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider;

  public PackageModule_ProvidePreferredMarketplaceHelperFactory(
      PackageModule module,
      Provider<ListeningExecutorService> listeningExecutorServiceProvider,
      Provider<MapPreferredMarketplaceResolver> mapPreferredMarketplaceResolverProvider,
      Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider) {  
    assert module != null;
    this.module = module;
    assert listeningExecutorServiceProvider != null;
    this.listeningExecutorServiceProvider = listeningExecutorServiceProvider;
    assert mapPreferredMarketplaceResolverProvider != null;
    this.mapPreferredMarketplaceResolverProvider = mapPreferredMarketplaceResolverProvider;
    assert featureFlagMarketplaceResolverProvider != null;
    this.featureFlagMarketplaceResolverProvider = featureFlagMarketplaceResolverProvider;
  }

  @Override
  public PreferredMarketplaceHelper get() {  
    // If any provider throws, the later providers and the module are skipped and the exception
    // passes out of get().
    return Preconditions.checkNotNull(
        module.providePreferredMarketplaceHelper(listeningExecutorServiceProvider.get(), mapPreferredMarketplaceResolverProvider.get(), featureFlagMarketplaceResolverProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferredMarketplaceHelper> create(
      PackageModule module,
      Provider<ListeningExecutorService> listeningExecutorServiceProvider,
      Provider<MapPreferredMarketplaceResolver> mapPreferredMarketplaceResolverProvider,
      Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider) {  
    return new PackageModule_ProvidePreferredMarketplaceHelperFactory(module, listeningExecutorServiceProvider, mapPreferredMarketplaceResolverProvider, featureFlagMarketplaceResolverProvider);
  }
}
