/*
 * Builds FetchDealsCardsJobFactory instances for the dependency injector out of seven providers,
 * one for each constructor argument. The static create method wraps the providers in a new
 * instance of this class. Each call to get asks every provider for its value at that moment and
 * passes the seven values to the FetchDealsCardsJobFactory constructor in its declared order. This
 * class does not cache what it builds.
 */
package com.amazon.alpha.remotecontentservice.deals;

import android.content.res.Resources;

import com.amazon.alpha.remotecontentservice.deals.service.DealContentServiceHelper;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentProducerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchDealsCardsJobFactory_Factory implements Factory<FetchDealsCardsJobFactory> {
  /**
   * Each field holds a provider, not a value, so the dependency is resolved only when get is
   * called, not when this object is built.
   */
  private final Provider<DealContentServiceHelper> dealContentServiceHelperProvider;

  private final Provider<DealDataToCardConverter> dealDataToCardConverterProvider;

  private final Provider<FetchDealsPreviousRunInfoProvider> fetchDealsPreviousRunInfoProvider;

  private final Provider<MetricsReporter> metricsReporterProvider;

  private final Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider;

  private final Provider<WidgetContentProducerApi> widgetContentProducerApiProvider;

  private final Provider<Resources> resourcesProvider;

  public FetchDealsCardsJobFactory_Factory(
      Provider<DealContentServiceHelper> dealContentServiceHelperProvider,
      Provider<DealDataToCardConverter> dealDataToCardConverterProvider,
      Provider<FetchDealsPreviousRunInfoProvider> fetchDealsPreviousRunInfoProvider,
      Provider<MetricsReporter> metricsReporterProvider,
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider,
      Provider<WidgetContentProducerApi> widgetContentProducerApiProvider,
      Provider<Resources> resourcesProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, in get.
    assert dealContentServiceHelperProvider != null;
    this.dealContentServiceHelperProvider = dealContentServiceHelperProvider;
    assert dealDataToCardConverterProvider != null;
    this.dealDataToCardConverterProvider = dealDataToCardConverterProvider;
    assert fetchDealsPreviousRunInfoProvider != null;
    this.fetchDealsPreviousRunInfoProvider = fetchDealsPreviousRunInfoProvider;
    assert metricsReporterProvider != null;
    this.metricsReporterProvider = metricsReporterProvider;
    assert widgetContentConsumerApiProvider != null;
    this.widgetContentConsumerApiProvider = widgetContentConsumerApiProvider;
    assert widgetContentProducerApiProvider != null;
    this.widgetContentProducerApiProvider = widgetContentProducerApiProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public FetchDealsCardsJobFactory get() {
    // A new FetchDealsCardsJobFactory is built on every call. The argument order must match that
    // constructor exactly, because the metrics reporter and the two widget APIs are passed by
    // position.
    return new FetchDealsCardsJobFactory(
        dealContentServiceHelperProvider.get(),
        dealDataToCardConverterProvider.get(),
        fetchDealsPreviousRunInfoProvider.get(),
        metricsReporterProvider.get(),
        widgetContentConsumerApiProvider.get(),
        widgetContentProducerApiProvider.get(),
        resourcesProvider.get());
  }

  public static Factory<FetchDealsCardsJobFactory> create(
      Provider<DealContentServiceHelper> dealContentServiceHelperProvider,
      Provider<DealDataToCardConverter> dealDataToCardConverterProvider,
      Provider<FetchDealsPreviousRunInfoProvider> fetchDealsPreviousRunInfoProvider,
      Provider<MetricsReporter> metricsReporterProvider,
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider,
      Provider<WidgetContentProducerApi> widgetContentProducerApiProvider,
      Provider<Resources> resourcesProvider) {
    // Adds no logic beyond the constructor; callers get the same object as by calling new.
    return new FetchDealsCardsJobFactory_Factory(
        dealContentServiceHelperProvider,
        dealDataToCardConverterProvider,
        fetchDealsPreviousRunInfoProvider,
        metricsReporterProvider,
        widgetContentConsumerApiProvider,
        widgetContentProducerApiProvider,
        resourcesProvider);
  }
}
