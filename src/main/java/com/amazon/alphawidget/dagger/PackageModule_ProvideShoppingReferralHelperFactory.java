/*
 * Each get() gathers the context first and the ref-marker source second, then lets the module
 * build the helper. A null return from the module is turned into an exception.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.content.utils.referral.RefMarkerProvider;
import com.amazon.content.utils.referral.ShoppingReferralHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code ShoppingReferralHelper} through PackageModule.provideShoppingReferralHelper from
 * its Context and RefMarkerProvider providers, all asked again on every get(). Unscoped, so every
 * call gives what the module returns then.
 */
public final class PackageModule_ProvideShoppingReferralHelperFactory
    implements Factory<ShoppingReferralHelper> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RefMarkerProvider> refMarkerProvider;

  public PackageModule_ProvideShoppingReferralHelperFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<RefMarkerProvider> refMarkerProvider) {
    // These asserts only take effect when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert refMarkerProvider != null;
    this.refMarkerProvider = refMarkerProvider;
  }

  @Override
  public ShoppingReferralHelper get() {
    // By Java's left-to-right argument order, the context is fetched before the ref-marker
    // provider. checkNotNull throws a NullPointerException with the message below if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideShoppingReferralHelper(contextProvider.get(), refMarkerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShoppingReferralHelper> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<RefMarkerProvider> refMarkerProvider) {
    // Returns a fresh factory on every call, the same as the constructor.
    return new PackageModule_ProvideShoppingReferralHelperFactory(
        module, contextProvider, refMarkerProvider);
  }
}
