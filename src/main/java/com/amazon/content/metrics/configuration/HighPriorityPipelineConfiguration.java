/*
 * Builds the batch pipeline settings for the "High" pipeline. The ten numeric limits come from the
 * package's *_high integer resources and are passed by position to the
 * MetricsBatchPipelineConfiguration constructor, together with a non-volatile queue and an urgent
 * transmitter.
 */
package com.amazon.content.metrics.configuration;

import android.content.res.Resources;

import com.amazon.client.metrics.configuration.BatchQueueType;
import com.amazon.client.metrics.configuration.BatchTransmitterType;
import com.amazon.client.metrics.configuration.MetricsBatchPipelineConfiguration;
import com.amazon.content.metrics.R;

public class HighPriorityPipelineConfiguration extends MetricsBatchPipelineConfiguration {

    private static final BatchQueueType BATCH_QUEUE_TYPE = BatchQueueType.NON_VOLATILE;
    /**
     * URGENT sets this pipeline apart from the Normal and NonAnonymous configurations, which both
     * use PERIODIC.
     */
    private static final BatchTransmitterType BATCH_TRANSMITTER_TYPE = BatchTransmitterType.URGENT;

    public HighPriorityPipelineConfiguration(Resources resources) {
        // The argument order must match the superclass constructor. The resources hold the limits,
        // so they can be tuned without changing code. Resources.getInteger throws
        // Resources.NotFoundException for an unknown id.
        super(BATCH_QUEUE_TYPE,
                "High",
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_open_time_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_check_batch_open_time_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_entries_per_batch_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_size_per_batch_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_queue_capacity_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_queue_entries_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_expiry_time_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_purge_periodic_time_high),
                resources.getInteger(R.integer.com_amazon_content_metrics_transmission_period_high),
                BATCH_TRANSMITTER_TYPE
        );
    }

}
