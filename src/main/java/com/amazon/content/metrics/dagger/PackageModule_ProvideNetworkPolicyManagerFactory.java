/*
 * Produces a NetworkPolicyManager from three upstream bindings: a ConnectivityManager, a
 * FeatureFlagMarketplaceResolver and a UiThreadHelper. The constructor stores the module and the
 * three providers. On each call, get() resolves all three providers, calls
 * PackageModule.provideNetworkPolicyManager and rejects a null result.
 */
package com.amazon.content.metrics.dagger;

import android.net.ConnectivityManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.network.NetworkPolicyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideNetworkPolicyManagerFactory implements Factory<NetworkPolicyManager> {
  private final PackageModule module;
  private final Provider<ConnectivityManager> connectivityManagerProvider;
  private final Provider<FeatureFlagMarketplaceResolver> marketplaceResolverProvider;
  private final Provider<UiThreadHelper> helperProvider;

  /**
   * Each argument is checked for null only when assertions are enabled. The parameter order
   * matches create and the argument order of the module method.
   */
  public PackageModule_ProvideNetworkPolicyManagerFactory(PackageModule module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<FeatureFlagMarketplaceResolver> marketplaceResolverProvider, Provider<UiThreadHelper> helperProvider) {  
    assert module != null;
    this.module = module;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
    assert marketplaceResolverProvider != null;
    this.marketplaceResolverProvider = marketplaceResolverProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public NetworkPolicyManager get() {  
    // Java evaluates the three provider calls left to right, in argument order. Any side effects
    // of creating those dependencies therefore happen in that sequence on every get().
    return Preconditions.checkNotNull(
        module.provideNetworkPolicyManager(connectivityManagerProvider.get(), marketplaceResolverProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that forwards the same arguments to the constructor and returns a new factory
   * each time.
   */
  public static Factory<NetworkPolicyManager> create(PackageModule module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<FeatureFlagMarketplaceResolver> marketplaceResolverProvider, Provider<UiThreadHelper> helperProvider) {  
    return new PackageModule_ProvideNetworkPolicyManagerFactory(module, connectivityManagerProvider, marketplaceResolverProvider, helperProvider);
  }
}
