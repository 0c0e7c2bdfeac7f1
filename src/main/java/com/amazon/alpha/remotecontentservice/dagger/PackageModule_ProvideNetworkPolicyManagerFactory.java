/*
 * Builds a NetworkPolicyManager from a ConnectivityManager, a FeatureFlagMarketplaceResolver and a
 * UiThreadHelper through PackageModule.provideNetworkPolicyManager. Each get() asks all three
 * providers again, in argument order, and then checks the module's result for null. Sibling
 * factories in this package build the first two input types, but the component's create() call
 * decides which providers are actually passed in.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.net.ConnectivityManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.network.NetworkPolicyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new NetworkPolicyManager on each get(), built from the three providers. This factory
 * itself does not cache.
 */
public final class PackageModule_ProvideNetworkPolicyManagerFactory implements Factory<NetworkPolicyManager> {
  private final PackageModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Supplies the marketplace resolver that is the second module argument; it is asked on every
   * get().
   */
  private final Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider;

  private final Provider<UiThreadHelper> uiThreadHelperProvider;

  public PackageModule_ProvideNetworkPolicyManagerFactory(
      PackageModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {  
    assert module != null;
    this.module = module;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
    assert featureFlagMarketplaceResolverProvider != null;
    this.featureFlagMarketplaceResolverProvider = featureFlagMarketplaceResolverProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
  }

  @Override
  public NetworkPolicyManager get() {  
    // If a provider throws, the providers after it are not called and neither is the module; a
    // null return raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNetworkPolicyManager(connectivityManagerProvider.get(), featureFlagMarketplaceResolverProvider.get(), uiThreadHelperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkPolicyManager> create(
      PackageModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {  
    return new PackageModule_ProvideNetworkPolicyManagerFactory(module, connectivityManagerProvider, featureFlagMarketplaceResolverProvider, uiThreadHelperProvider);
  }
}
