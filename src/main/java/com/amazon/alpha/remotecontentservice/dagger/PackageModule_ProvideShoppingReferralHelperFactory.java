/*
 * Supplies a ShoppingReferralHelper by handing a Context and a RefMarkerProvider to
 * PackageModule.provideShoppingReferralHelper. The RefMarkerProvider is itself obtained through an
 * injected Provider, so each get call also triggers that provider's get before the module builds
 * the helper.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.content.utils.referral.RefMarkerProvider;
import com.amazon.content.utils.referral.ShoppingReferralHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideShoppingReferralHelperFactory
    implements Factory<ShoppingReferralHelper> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RefMarkerProvider> refMarkerProvider;

  public PackageModule_ProvideShoppingReferralHelperFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<RefMarkerProvider> refMarkerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert refMarkerProvider != null;
    this.refMarkerProvider = refMarkerProvider;
  }

  @Override
  public ShoppingReferralHelper get() {
    // The context is fetched before the ref-marker provider; if the module returns null, a
    // NullPointerException with the message below is thrown instead of passing null to callers.
    return Preconditions.checkNotNull(
        module.provideShoppingReferralHelper(contextProvider.get(), refMarkerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShoppingReferralHelper> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<RefMarkerProvider> refMarkerProvider) {
    return new PackageModule_ProvideShoppingReferralHelperFactory(
        module, contextProvider, refMarkerProvider);
  }
}
