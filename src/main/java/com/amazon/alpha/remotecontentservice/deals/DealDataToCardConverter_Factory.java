/*
 * Builds DealDataToCardConverter instances for Dagger by calling its @Inject constructor directly
 * with Resources and a ShoppingReferralHelper taken from two Providers. Unlike the PackageModule
 * factories, it has no module and no null check on the result, since a constructor cannot return
 * null.
 */
package com.amazon.alpha.remotecontentservice.deals;

import android.content.res.Resources;

import com.amazon.content.utils.referral.ShoppingReferralHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealDataToCardConverter_Factory implements Factory<DealDataToCardConverter> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<ShoppingReferralHelper> shoppingReferralHelperProvider;

  public DealDataToCardConverter_Factory(
      Provider<Resources> resourcesProvider,
      Provider<ShoppingReferralHelper> shoppingReferralHelperProvider) {
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert shoppingReferralHelperProvider != null;
    this.shoppingReferralHelperProvider = shoppingReferralHelperProvider;
  }

  @Override
  public DealDataToCardConverter get() {
    // Each get call fetches both dependencies and creates a new converter; no instance is shared
    // here.
    return new DealDataToCardConverter(
        resourcesProvider.get(), shoppingReferralHelperProvider.get());
  }

  public static Factory<DealDataToCardConverter> create(
      Provider<Resources> resourcesProvider,
      Provider<ShoppingReferralHelper> shoppingReferralHelperProvider) {
    return new DealDataToCardConverter_Factory(resourcesProvider, shoppingReferralHelperProvider);
  }
}
