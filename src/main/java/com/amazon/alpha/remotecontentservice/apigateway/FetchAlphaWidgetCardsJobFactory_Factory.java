/*
 * Supplies a FetchAlphaWidgetCardsJobFactory to Dagger by holding one Provider for each of its
 * five constructor arguments. The constructor and create only store these providers. No dependency
 * is resolved until get runs, and at that point every provider is asked for a value once per call.
 */
package com.amazon.alpha.remotecontentservice.apigateway;

import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceHelper;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentProducerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAlphaWidgetCardsJobFactory_Factory implements Factory<FetchAlphaWidgetCardsJobFactory> {
  private final Provider<AlphaWidgetCardsServiceHelper> alphaWidgetCardsServiceHelperProvider;

  private final Provider<FetchPreviousRunInfoProvider> fetchPreviousRunInfoProvider;

  private final Provider<MetricsReporter> metricsReporterProvider;

  private final Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider;

  private final Provider<WidgetContentProducerApi> widgetContentProducerApiProvider;

  public FetchAlphaWidgetCardsJobFactory_Factory(
      Provider<AlphaWidgetCardsServiceHelper> alphaWidgetCardsServiceHelperProvider,
      Provider<FetchPreviousRunInfoProvider> fetchPreviousRunInfoProvider,
      Provider<MetricsReporter> metricsReporterProvider,
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider,
      Provider<WidgetContentProducerApi> widgetContentProducerApiProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled. With assertions
    // off, a null provider is stored silently and shows up later as a NullPointerException inside
    // get.
    assert alphaWidgetCardsServiceHelperProvider != null;
    this.alphaWidgetCardsServiceHelperProvider = alphaWidgetCardsServiceHelperProvider;
    assert fetchPreviousRunInfoProvider != null;
    this.fetchPreviousRunInfoProvider = fetchPreviousRunInfoProvider;
    assert metricsReporterProvider != null;
    this.metricsReporterProvider = metricsReporterProvider;
    assert widgetContentConsumerApiProvider != null;
    this.widgetContentConsumerApiProvider = widgetContentConsumerApiProvider;
    assert widgetContentProducerApiProvider != null;
    this.widgetContentProducerApiProvider = widgetContentProducerApiProvider;
  }

  /**
   * Each call builds a new FetchAlphaWidgetCardsJobFactory rather than reusing an earlier one. Any
   * sharing of that instance has to come from how this Factory is used, not from this method.
   */
  @Override
  public FetchAlphaWidgetCardsJobFactory get() {
    // The providers are called in the same order as the target constructor's parameters: service
    // helper, run-info provider, metrics reporter, consumer API, then producer API. Reordering
    // these arguments would pass values of the wrong type and fail to compile.
    return new FetchAlphaWidgetCardsJobFactory(
        alphaWidgetCardsServiceHelperProvider.get(),
        fetchPreviousRunInfoProvider.get(),
        metricsReporterProvider.get(),
        widgetContentConsumerApiProvider.get(),
        widgetContentProducerApiProvider.get());
  }

  /**
   * Static shortcut to the constructor that returns the instance typed as the Factory interface.
   */
  public static Factory<FetchAlphaWidgetCardsJobFactory> create(
      Provider<AlphaWidgetCardsServiceHelper> alphaWidgetCardsServiceHelperProvider,
      Provider<FetchPreviousRunInfoProvider> fetchPreviousRunInfoProvider,
      Provider<MetricsReporter> metricsReporterProvider,
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider,
      Provider<WidgetContentProducerApi> widgetContentProducerApiProvider) {
    return new FetchAlphaWidgetCardsJobFactory_Factory(
        alphaWidgetCardsServiceHelperProvider,
        fetchPreviousRunInfoProvider,
        metricsReporterProvider,
        widgetContentConsumerApiProvider,
        widgetContentProducerApiProvider);
  }
}
