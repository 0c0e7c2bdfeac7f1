/*
 * Lets Dagger build RetrofitMeasuringConverter objects from a metrics-reporter provider and an
 * ObjectMapper provider; the static create method and the constructor are interchangeable.
 */
package com.amazon.alpha.remotecontentservice.utils;

import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitMeasuringConverter_Factory implements Factory<RetrofitMeasuringConverter> {
  private final Provider<DataUsageMetricsReporter> metricsReporterProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  public RetrofitMeasuringConverter_Factory(
      Provider<DataUsageMetricsReporter> metricsReporterProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    assert metricsReporterProvider != null;
    this.metricsReporterProvider = metricsReporterProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public RetrofitMeasuringConverter get() {
    // Nothing is cached here: each get call asks both providers again and constructs a new
    // converter, so whether converters share a mapper depends on what the provider returns.
    return new RetrofitMeasuringConverter(metricsReporterProvider.get(), objectMapperProvider.get());
  }

  public static Factory<RetrofitMeasuringConverter> create(
      Provider<DataUsageMetricsReporter> metricsReporterProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new RetrofitMeasuringConverter_Factory(metricsReporterProvider, objectMapperProvider);
  }
}
