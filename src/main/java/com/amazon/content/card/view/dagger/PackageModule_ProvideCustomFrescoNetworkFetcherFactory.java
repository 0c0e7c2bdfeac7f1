/*
 * Builds FrescoMeasuringNetworkFetcher instances for injection. get() first obtains a plain
 * HttpUrlConnectionNetworkFetcher and a DataUsageMetricsReporter from their providers, then hands
 * both to provideCustomFrescoNetworkFetcher. The reporter in turn needs a connectivity manager, a
 * metric factory and the shared metric recorder, so one get() here can set off that whole chain.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.card.view.FrescoMeasuringNetworkFetcher;
import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideCustomFrescoNetworkFetcherFactory implements Factory<FrescoMeasuringNetworkFetcher> {
  private final PackageModule module;
  private final Provider<HttpUrlConnectionNetworkFetcher> httpUrlConnectionNetworkFetcherProvider;
  private final Provider<DataUsageMetricsReporter> dataUsageMetricsReporterProvider;

  public PackageModule_ProvideCustomFrescoNetworkFetcherFactory(
      PackageModule module,
      Provider<HttpUrlConnectionNetworkFetcher> httpUrlConnectionNetworkFetcherProvider,
      Provider<DataUsageMetricsReporter> dataUsageMetricsReporterProvider) {  
    // Checked only when assertions are enabled; otherwise a null is stored and fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert httpUrlConnectionNetworkFetcherProvider != null;
    this.httpUrlConnectionNetworkFetcherProvider = httpUrlConnectionNetworkFetcherProvider;
    assert dataUsageMetricsReporterProvider != null;
    this.dataUsageMetricsReporterProvider = dataUsageMetricsReporterProvider;
  }

  @Override
  public FrescoMeasuringNetworkFetcher get() {  
    // Java evaluates arguments left to right, so the fetcher is built before the reporter. If
    // building the reporter throws, for example because no metric recorder was set, the fetcher
    // just created is dropped and the exception leaves get().
    return Preconditions.checkNotNull(
        module.provideCustomFrescoNetworkFetcher(httpUrlConnectionNetworkFetcherProvider.get(), dataUsageMetricsReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FrescoMeasuringNetworkFetcher> create(
      PackageModule module,
      Provider<HttpUrlConnectionNetworkFetcher> httpUrlConnectionNetworkFetcherProvider,
      Provider<DataUsageMetricsReporter> dataUsageMetricsReporterProvider) {  
    return new PackageModule_ProvideCustomFrescoNetworkFetcherFactory(module, httpUrlConnectionNetworkFetcherProvider, dataUsageMetricsReporterProvider);
  }
}
