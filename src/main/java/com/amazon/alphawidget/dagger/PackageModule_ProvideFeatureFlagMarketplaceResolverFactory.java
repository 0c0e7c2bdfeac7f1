/*
 * Connects PackageModule.provideFeatureFlagMarketplaceResolver to the dependency graph. The
 * constructor keeps the module plus the PackageManager and UiThreadHelper providers. get() asks
 * each provider once per call and passes both results to the module method. Nothing is cached
 * here, and the result is checked for null before it is returned.
 */
package com.amazon.alphawidget.dagger;

import android.content.pm.PackageManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code FeatureFlagMarketplaceResolver} through
 * PackageModule.provideFeatureFlagMarketplaceResolver from its PackageManager and UiThreadHelper
 * providers, all asked again on every get(). Unscoped, so every call gives what the module returns
 * then.
 */
public final class PackageModule_ProvideFeatureFlagMarketplaceResolverFactory
    implements Factory<FeatureFlagMarketplaceResolver> {
  private final PackageModule module;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<UiThreadHelper> uiThreadHelperProvider;

  public PackageModule_ProvideFeatureFlagMarketplaceResolverFactory(
      PackageModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {
    // The asserts guard construction only when assertions are enabled. Without them a null
    // provider is accepted here and fails on get().
    assert module != null;
    this.module = module;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
  }

  @Override
  public FeatureFlagMarketplaceResolver get() {
    // The PackageManager provider is asked before the UiThreadHelper provider because Java
    // evaluates arguments left to right. A null resolver triggers a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideFeatureFlagMarketplaceResolver(
            packageManagerProvider.get(), uiThreadHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeatureFlagMarketplaceResolver> create(
      PackageModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {
    return new PackageModule_ProvideFeatureFlagMarketplaceResolverFactory(
        module, packageManagerProvider, uiThreadHelperProvider);
  }
}
