/*
 * Network fetcher for Fresco that leaves the actual download to an HttpUrlConnectionNetworkFetcher
 * and adds data-usage reporting. createFetchState and fetch pass straight through to the delegate.
 * Only completion is intercepted, to report the byte count received.
 */
package com.amazon.content.card.view;

import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import javax.inject.Inject;

public class FrescoMeasuringNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    static final String METRIC_SOURCE = "FrescoNetworkFetcher";

    private final HttpUrlConnectionNetworkFetcher mDefaultNetworkFetcher;
    private final DataUsageMetricsReporter mMetricsReporter;

    @Inject
    public FrescoMeasuringNetworkFetcher(HttpUrlConnectionNetworkFetcher networkFetcher,
                                         DataUsageMetricsReporter metricsReporter) {
        mDefaultNetworkFetcher = networkFetcher;
        mMetricsReporter = metricsReporter;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return mDefaultNetworkFetcher.createFetchState(consumer, producerContext);
    }

    @Override
    public void fetch(FetchState state, NetworkFetcher.Callback callback) {
        mDefaultNetworkFetcher.fetch(state, callback);
    }

    @Override
    public void onFetchCompletion(FetchState fetchState, int byteSize) {
        // Fresco reports completion to the fetcher registered in its config, which is this one and
        // not the delegate. The base handling runs first, then the byte size is reported once per
        // finished fetch under METRIC_SOURCE.
        super.onFetchCompletion(fetchState, byteSize);
        mMetricsReporter.reportDataReceived(METRIC_SOURCE, byteSize);
    }
}
