/*
 * Creates DealsServiceProvider instances for Dagger from three providers: a Context, a
 * PreferredMarketplaceHelper and a RetrofitMeasuringConverter. The constructor only stores the
 * providers. Each get() call asks every provider for its current value and passes the three, in
 * that order, to a new DealsServiceProvider. The static create method is a typed shortcut to the
 * constructor.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.Context;

import com.amazon.alpha.remotecontentservice.utils.RetrofitMeasuringConverter;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealsServiceProvider_Factory implements Factory<DealsServiceProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider;

  private final Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider;

  public DealsServiceProvider_Factory(Provider<Context> contextProvider,
      Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider,
      Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider) {
    // These null checks run only when Java assertions are enabled. With assertions off, a null
    // provider is stored and throws a NullPointerException at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferredMarketplaceHelperProvider != null;
    this.preferredMarketplaceHelperProvider = preferredMarketplaceHelperProvider;
    assert retrofitMeasuringConverterProvider != null;
    this.retrofitMeasuringConverterProvider = retrofitMeasuringConverterProvider;
  }

  @Override
  public DealsServiceProvider get() {
    // A new DealsServiceProvider is built on every call; nothing is cached in this class.
    return new DealsServiceProvider(contextProvider.get(), preferredMarketplaceHelperProvider.get(), retrofitMeasuringConverterProvider.get());
  }

  public static Factory<DealsServiceProvider> create(Provider<Context> contextProvider,
      Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider,
      Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider) {
    return new DealsServiceProvider_Factory(contextProvider, preferredMarketplaceHelperProvider, retrofitMeasuringConverterProvider);
  }
}
