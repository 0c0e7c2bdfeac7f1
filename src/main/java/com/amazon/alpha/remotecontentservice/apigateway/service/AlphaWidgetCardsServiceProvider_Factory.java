/*
 * Supplies AlphaWidgetCardsServiceProvider instances for dependency injection: it keeps providers
 * for the Context, the PreferredMarketplaceHelper and the RetrofitMeasuringConverter, and each
 * get() call reads all three and passes them, in that order, to the package-private constructor.
 */
package com.amazon.alpha.remotecontentservice.apigateway.service;

import android.content.Context;

import com.amazon.alpha.remotecontentservice.utils.RetrofitMeasuringConverter;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlphaWidgetCardsServiceProvider_Factory implements Factory<AlphaWidgetCardsServiceProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider;
  private final Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider;

  public AlphaWidgetCardsServiceProvider_Factory(
      Provider<Context> contextProvider,
      Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider,
      Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider) {  
    // These checks fire only with Java assertions enabled; without them a null provider surfaces
    // as a NullPointerException at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferredMarketplaceHelperProvider != null;
    this.preferredMarketplaceHelperProvider = preferredMarketplaceHelperProvider;
    assert retrofitMeasuringConverterProvider != null;
    this.retrofitMeasuringConverterProvider = retrofitMeasuringConverterProvider;
  }

  @Override
  public AlphaWidgetCardsServiceProvider get() {
    // A new provider object is built per call, so its cached service is shared only among holders
    // of the same instance.
    return new AlphaWidgetCardsServiceProvider(contextProvider.get(), preferredMarketplaceHelperProvider.get(), retrofitMeasuringConverterProvider.get());
  }

  public static Factory<AlphaWidgetCardsServiceProvider> create(
      Provider<Context> contextProvider,
      Provider<PreferredMarketplaceHelper> preferredMarketplaceHelperProvider,
      Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider) {
    // Static entry point equivalent to calling the constructor with the same three providers.
    return new AlphaWidgetCardsServiceProvider_Factory(contextProvider, preferredMarketplaceHelperProvider, retrofitMeasuringConverterProvider);
  }
}
