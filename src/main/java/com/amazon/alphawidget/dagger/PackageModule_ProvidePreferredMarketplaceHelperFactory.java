/*
 * Turns one module method into a provider that the dependency graph can call. On each get(), the
 * factory pulls three dependencies from the stored providers, hands them to the module, and fails
 * on a null result. It keeps no state beyond the module and providers fixed at construction, so
 * whether results are shared depends on how callers wrap it.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.marketplace.MapPreferredMarketplaceResolver;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code PreferredMarketplaceHelper} through
 * PackageModule.providePreferredMarketplaceHelper from its ListeningExecutorService,
 * MapPreferredMarketplaceResolver and FeatureFlagMarketplaceResolver providers, all asked again on
 * every get(). Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvidePreferredMarketplaceHelperFactory
    implements Factory<PreferredMarketplaceHelper> {
  private final PackageModule module;

  private final Provider<ListeningExecutorService> executorServiceProvider;

  private final Provider<MapPreferredMarketplaceResolver> mapPreferredMarketplaceResolverProvider;

  private final Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider;

  public PackageModule_ProvidePreferredMarketplaceHelperFactory(
      PackageModule module,
      Provider<ListeningExecutorService> executorServiceProvider,
      Provider<MapPreferredMarketplaceResolver> mapPreferredMarketplaceResolverProvider,
      Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider) {
    // The asserts check for null only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored anyway and shows up as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert executorServiceProvider != null;
    this.executorServiceProvider = executorServiceProvider;
    assert mapPreferredMarketplaceResolverProvider != null;
    this.mapPreferredMarketplaceResolverProvider = mapPreferredMarketplaceResolverProvider;
    assert featureFlagMarketplaceResolverProvider != null;
    this.featureFlagMarketplaceResolverProvider = featureFlagMarketplaceResolverProvider;
  }

  @Override
  public PreferredMarketplaceHelper get() {
    // Java evaluates arguments left to right, so the executor provider is asked first, then the
    // map resolver, then the feature-flag resolver. If any provider throws, the module is never
    // called. Preconditions.checkNotNull throws a NullPointerException with the given message if
    // the module returns null.
    return Preconditions.checkNotNull(
        module.providePreferredMarketplaceHelper(
            executorServiceProvider.get(),
            mapPreferredMarketplaceResolverProvider.get(),
            featureFlagMarketplaceResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor; each call builds a new factory.
   */
  public static Factory<PreferredMarketplaceHelper> create(
      PackageModule module,
      Provider<ListeningExecutorService> executorServiceProvider,
      Provider<MapPreferredMarketplaceResolver> mapPreferredMarketplaceResolverProvider,
      Provider<FeatureFlagMarketplaceResolver> featureFlagMarketplaceResolverProvider) {
    return new PackageModule_ProvidePreferredMarketplaceHelperFactory(
        module,
        executorServiceProvider,
        mapPreferredMarketplaceResolverProvider,
        featureFlagMarketplaceResolverProvider);
  }
}
