/*
 * Builds FeatureFlagMarketplaceResolver on demand from two upstream providers, PackageManager and
 * UiThreadHelper, by passing their current values to the module method that constructs the
 * resolver. Both providers are read on every get(), in argument order, and the result is
 * null-checked before it is returned.
 */
package com.amazon.content.metrics.dagger;

import android.content.pm.PackageManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideFeatureFlagMarketplaceResolverFactory
    implements Factory<FeatureFlagMarketplaceResolver> {
  private final PackageModule module;

  private final Provider<PackageManager> packageManagerProvider;

  /**
   * In the component this provider is unwrapped, so each resolver gets its own UiThreadHelper
   * while sharing the cached PackageManager.
   */
  private final Provider<UiThreadHelper> uiThreadHelperProvider;

  public PackageModule_ProvideFeatureFlagMarketplaceResolverFactory(
      PackageModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {  
    assert module != null;
    this.module = module;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
  }

  @Override
  public FeatureFlagMarketplaceResolver get() {  
    // If the module returns null, NullPointerException with the fixed message is thrown instead of
    // handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideFeatureFlagMarketplaceResolver(
            packageManagerProvider.get(), uiThreadHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Called from the component's initialize. Both providers must already be assigned there, or the
   * constructor's asserts fail when assertions are enabled.
   */
  public static Factory<FeatureFlagMarketplaceResolver> create(
      PackageModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {  
    return new PackageModule_ProvideFeatureFlagMarketplaceResolverFactory(
        module, packageManagerProvider, uiThreadHelperProvider);
  }
}
