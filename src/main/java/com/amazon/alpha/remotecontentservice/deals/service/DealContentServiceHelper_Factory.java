/*
 * Creates DealContentServiceHelper instances for Dagger from six dependency providers. Each call
 * to get asks every provider for a value at that moment and passes the values to a new helper, in
 * the helper constructor's parameter order. The factory keeps no instance of its own, so whether
 * dependencies are shared depends entirely on the providers it was given. create is a static
 * shortcut for the constructor.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.res.Resources;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealContentServiceHelper_Factory implements Factory<DealContentServiceHelper> {
  private final Provider<Clock> clockProvider;
  private final Provider<DealsServiceProvider> dealsServiceProvider;
  private final Provider<GetDealMetadataRequestProvider> getDealMetadataRequestProvider;
  private final Provider<GetDealsRequestProvider> getDealsRequestProvider;
  private final Provider<MetricsReporter> metricsReporterProvider;
  private final Provider<Resources> resourcesProvider;

  public DealContentServiceHelper_Factory(
      Provider<Clock> clockProvider,
      Provider<DealsServiceProvider> dealsServiceProvider,
      Provider<GetDealMetadataRequestProvider> getDealMetadataRequestProvider,
      Provider<GetDealsRequestProvider> getDealsRequestProvider,
      Provider<MetricsReporter> metricsReporterProvider,
      Provider<Resources> resourcesProvider) {
    // These asserts check for null providers only when assertions are enabled. Otherwise a null
    // provider is stored and fails with a NullPointerException only when get is called.
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert dealsServiceProvider != null;
    this.dealsServiceProvider = dealsServiceProvider;
    assert getDealMetadataRequestProvider != null;
    this.getDealMetadataRequestProvider = getDealMetadataRequestProvider;
    assert getDealsRequestProvider != null;
    this.getDealsRequestProvider = getDealsRequestProvider;
    assert metricsReporterProvider != null;
    this.metricsReporterProvider = metricsReporterProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DealContentServiceHelper get() {
    // Builds a fresh helper on every call, so repeated calls return distinct instances unless a
    // caller caches the result.
    return new DealContentServiceHelper(
        clockProvider.get(),
        dealsServiceProvider.get(),
        getDealMetadataRequestProvider.get(),
        getDealsRequestProvider.get(),
        metricsReporterProvider.get(),
        resourcesProvider.get());
  }

  /**
   * Returns the factory typed as Factory, so callers depend only on get.
   */
  public static Factory<DealContentServiceHelper> create(
      Provider<Clock> clockProvider,
      Provider<DealsServiceProvider> dealsServiceProvider,
      Provider<GetDealMetadataRequestProvider> getDealMetadataRequestProvider,
      Provider<GetDealsRequestProvider> getDealsRequestProvider,
      Provider<MetricsReporter> metricsReporterProvider,
      Provider<Resources> resourcesProvider) {
    return new DealContentServiceHelper_Factory(
        clockProvider,
        dealsServiceProvider,
        getDealMetadataRequestProvider,
        getDealsRequestProvider,
        metricsReporterProvider,
        resourcesProvider);
  }
}
