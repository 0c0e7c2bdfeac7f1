/*
 * Dagger factory that builds FrescoMeasuringNetworkFetcher instances. Each get() takes a delegate
 * fetcher and a metrics reporter from the providers, calls the @Inject constructor, and runs the
 * result through the members injector before returning it. create() is a static shortcut to the
 * constructor.
 */
package com.amazon.content.card.view;

import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FrescoMeasuringNetworkFetcher_Factory
        implements Factory<FrescoMeasuringNetworkFetcher> {
    /**
     * Applied in get() to each new instance after it is constructed.
     */
    private final MembersInjector<FrescoMeasuringNetworkFetcher>
            frescoMeasuringNetworkFetcherMembersInjector;
    private final Provider<HttpUrlConnectionNetworkFetcher> httpUrlConnectionNetworkFetcherProvider;
    private final Provider<DataUsageMetricsReporter> dataUsageMetricsReporterProvider;

    public FrescoMeasuringNetworkFetcher_Factory(
            MembersInjector<FrescoMeasuringNetworkFetcher> frescoMeasuringNetworkFetcherMembersInjector,
            Provider<HttpUrlConnectionNetworkFetcher> httpUrlConnectionNetworkFetcherProvider,
            Provider<DataUsageMetricsReporter> dataUsageMetricsReporterProvider) {
        // These asserts reject null arguments only when the JVM runs with assertions enabled;
        // otherwise a null is stored and fails later, when get() uses it.
        assert frescoMeasuringNetworkFetcherMembersInjector != null;
        this.frescoMeasuringNetworkFetcherMembersInjector = frescoMeasuringNetworkFetcherMembersInjector;
        assert httpUrlConnectionNetworkFetcherProvider != null;
        this.httpUrlConnectionNetworkFetcherProvider = httpUrlConnectionNetworkFetcherProvider;
        assert dataUsageMetricsReporterProvider != null;
        this.dataUsageMetricsReporterProvider = dataUsageMetricsReporterProvider;
    }

    @Override
    public FrescoMeasuringNetworkFetcher get() {
        // Nothing is cached here: each call asks both providers again and returns a new fetcher,
        // so any sharing of instances depends on the providers.
        return MembersInjectors.injectMembers(
                frescoMeasuringNetworkFetcherMembersInjector,
                new FrescoMeasuringNetworkFetcher(
                        httpUrlConnectionNetworkFetcherProvider.get(),
                        dataUsageMetricsReporterProvider.get()));
    }

    /**
     * Takes the same arguments and runs the same checks as the constructor.
     */
    public static Factory<FrescoMeasuringNetworkFetcher> create(
            MembersInjector<FrescoMeasuringNetworkFetcher> frescoMeasuringNetworkFetcherMembersInjector,
            Provider<HttpUrlConnectionNetworkFetcher> httpUrlConnectionNetworkFetcherProvider,
            Provider<DataUsageMetricsReporter> dataUsageMetricsReporterProvider) {
        return new FrescoMeasuringNetworkFetcher_Factory(
                frescoMeasuringNetworkFetcherMembersInjector,
                httpUrlConnectionNetworkFetcherProvider,
                dataUsageMetricsReporterProvider);
    }
}
