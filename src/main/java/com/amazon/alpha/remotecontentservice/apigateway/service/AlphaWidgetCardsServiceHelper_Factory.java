/*
 * Supplies AlphaWidgetCardsServiceHelper instances for dependency injection by pulling a Clock, an
 * AlphaWidgetCardsServiceProvider and a MetricsReporter from their providers and passing them, in
 * that order, to the helper's constructor.
 */
package com.amazon.alpha.remotecontentservice.apigateway.service;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlphaWidgetCardsServiceHelper_Factory implements Factory<AlphaWidgetCardsServiceHelper> {
  private final Provider<Clock> clockProvider;
  private final Provider<AlphaWidgetCardsServiceProvider> alphaWidgetCardsServiceProvider;
  private final Provider<MetricsReporter> metricsReporterProvider;

  public AlphaWidgetCardsServiceHelper_Factory(
      Provider<Clock> clockProvider,
      Provider<AlphaWidgetCardsServiceProvider> alphaWidgetCardsServiceProvider,
      Provider<MetricsReporter> metricsReporterProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise the providers are
    // stored as given.
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert alphaWidgetCardsServiceProvider != null;
    this.alphaWidgetCardsServiceProvider = alphaWidgetCardsServiceProvider;
    assert metricsReporterProvider != null;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public AlphaWidgetCardsServiceHelper get() {
    // Each call constructs a new helper and asks every provider for a value at that moment, so any
    // sharing of one helper depends on how this factory is scoped.
    return new AlphaWidgetCardsServiceHelper(clockProvider.get(), alphaWidgetCardsServiceProvider.get(), metricsReporterProvider.get());
  }

  public static Factory<AlphaWidgetCardsServiceHelper> create(
      Provider<Clock> clockProvider,
      Provider<AlphaWidgetCardsServiceProvider> alphaWidgetCardsServiceProvider,
      Provider<MetricsReporter> metricsReporterProvider) {
    return new AlphaWidgetCardsServiceHelper_Factory(clockProvider, alphaWidgetCardsServiceProvider, metricsReporterProvider);
  }
}
