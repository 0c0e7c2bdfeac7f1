// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

import com.amazon.client.metrics.batch.creator.PriorityChannelPair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The whole configuration of the metrics client: network, codec, endpoints and one pipeline per
 * priority and channel.
 */
public class MetricsConfiguration {
    private final NetworkConfiguration mNetworkConfiguration;
    private final CodecConfiguration mCodecConfiguration;
    private final HttpConfiguration mHttpConfiguration;
    private final Map<PriorityChannelPair, BatchPipelineConfiguration> mPipelines;

    /**
     * @throws MetricsConfigurationException when a part is missing or there is no pipeline
     */
    public MetricsConfiguration(final NetworkConfiguration networkConfiguration,
                                final CodecConfiguration codecConfiguration,
                                final HttpConfiguration httpConfiguration,
                                final Map<PriorityChannelPair, BatchPipelineConfiguration> pipelines)
            throws MetricsConfigurationException {
        if (networkConfiguration == null || codecConfiguration == null || httpConfiguration == null
                || pipelines == null || pipelines.isEmpty()) {
            throw new MetricsConfigurationException("Incomplete metrics configuration");
        }
        mNetworkConfiguration = networkConfiguration;
        mCodecConfiguration = codecConfiguration;
        mHttpConfiguration = httpConfiguration;
        mPipelines = Collections.unmodifiableMap(new HashMap<>(pipelines));
    }

    /** @return the pipeline of each priority and channel */
    public Map<PriorityChannelPair, BatchPipelineConfiguration> getBatchPipelineConfigurations() {
        return mPipelines;
    }

    @Override
    public String toString() {
        return "network " + mNetworkConfiguration + ", codec " + mCodecConfiguration + ", "
                + mHttpConfiguration + ", " + mPipelines.size() + " pipelines";
    }
}
