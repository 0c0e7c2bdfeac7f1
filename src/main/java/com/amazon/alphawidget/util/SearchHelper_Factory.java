/*
 * Supplies SearchHelper instances for dependency injection by pulling each of the five constructor
 * arguments from its own Provider when an instance is requested. The constructor and create only
 * store the providers. Nothing is built until get is called, and each get constructs a new
 * SearchHelper.
 */
package com.amazon.alphawidget.util;

import android.content.Context;

import com.amazon.content.utils.TrustedPackageManager;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.amazon.content.utils.referral.ShoppingReferralHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHelper_Factory implements Factory<SearchHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<SearchHelper.IntentHelper> intentHelperProvider;
  private final Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider;
  private final Provider<ShoppingReferralHelper> shoppingReferralHelperProvider;
  private final Provider<TrustedPackageManager> trustedPackageManagerProvider;

  public SearchHelper_Factory(
      Provider<Context> contextProvider,
      Provider<SearchHelper.IntentHelper> intentHelperProvider,
      Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider,
      Provider<ShoppingReferralHelper> shoppingReferralHelperProvider,
      Provider<TrustedPackageManager> trustedPackageManagerProvider) {
    // These asserts reject null providers only when assertions are enabled at runtime; otherwise a
    // null provider surfaces as a NullPointerException on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert intentHelperProvider != null;
    this.intentHelperProvider = intentHelperProvider;
    assert preferredMarketplaceHelperProvider != null;
    this.preferredMarketplaceHelperProvider = preferredMarketplaceHelperProvider;
    assert shoppingReferralHelperProvider != null;
    this.shoppingReferralHelperProvider = shoppingReferralHelperProvider;
    assert trustedPackageManagerProvider != null;
    this.trustedPackageManagerProvider = trustedPackageManagerProvider;
  }

  @Override
  public SearchHelper get() {
    // The providers are read in constructor-parameter order. Because SearchHelper's constructor
    // parses its marketplace resource, every get repeats that parsing.
    return new SearchHelper(
        contextProvider.get(),
        intentHelperProvider.get(),
        preferredMarketplaceHelperProvider.get(),
        shoppingReferralHelperProvider.get(),
        trustedPackageManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface type.
   */
  public static Factory<SearchHelper> create(
      Provider<Context> contextProvider,
      Provider<SearchHelper.IntentHelper> intentHelperProvider,
      Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider,
      Provider<ShoppingReferralHelper> shoppingReferralHelperProvider,
      Provider<TrustedPackageManager> trustedPackageManagerProvider) {
    return new SearchHelper_Factory(
        contextProvider,
        intentHelperProvider,
        preferredMarketplaceHelperProvider,
        shoppingReferralHelperProvider,
        trustedPackageManagerProvider);
  }
}
