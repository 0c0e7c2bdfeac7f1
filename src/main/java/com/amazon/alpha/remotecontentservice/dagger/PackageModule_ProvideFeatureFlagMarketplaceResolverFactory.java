/*
 * Supplies a FeatureFlagMarketplaceResolver by passing a PackageManager and a UiThreadHelper to
 * PackageModule.provideFeatureFlagMarketplaceResolver. Both providers are asked on every get(),
 * the package manager first, and a null result from the module becomes a NullPointerException. The
 * component uses create(), which simply calls the constructor and its assertion checks.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.pm.PackageManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new resolver on each get(). This factory itself does not cache.
 */
public final class PackageModule_ProvideFeatureFlagMarketplaceResolverFactory implements Factory<FeatureFlagMarketplaceResolver> {
  private final PackageModule module;

  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Supplies the UiThreadHelper given as the second argument of the module call.
   */
  private final Provider<UiThreadHelper> uiThreadIndicatorProvider;

  public PackageModule_ProvideFeatureFlagMarketplaceResolverFactory(
      PackageModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<UiThreadHelper> uiThreadIndicatorProvider) {  
    assert module != null;
    this.module = module;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert uiThreadIndicatorProvider != null;
    this.uiThreadIndicatorProvider = uiThreadIndicatorProvider;
  }

  @Override
  public FeatureFlagMarketplaceResolver get() {  
    // The arguments follow the module signature, package manager then UI thread helper; the two
    // provider types differ, so passing them to create() in the wrong order does not compile.
    return Preconditions.checkNotNull(
        module.provideFeatureFlagMarketplaceResolver(packageManagerProvider.get(), uiThreadIndicatorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeatureFlagMarketplaceResolver> create(
      PackageModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<UiThreadHelper> uiThreadIndicatorProvider) {  
    return new PackageModule_ProvideFeatureFlagMarketplaceResolverFactory(module, packageManagerProvider, uiThreadIndicatorProvider);
  }
}
