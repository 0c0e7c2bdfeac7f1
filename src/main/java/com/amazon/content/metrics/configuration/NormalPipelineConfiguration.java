/*
 * Builds the batch pipeline settings for the "Normal" pipeline. It reads its batching, queue,
 * expiry, purge and transmission limits from the *_normal integer resources and hands them, along
 * with a non-volatile queue type and a periodic transmitter, to the
 * MetricsBatchPipelineConfiguration constructor.
 */
package com.amazon.content.metrics.configuration;

import android.content.res.Resources;

import com.amazon.client.metrics.configuration.BatchQueueType;
import com.amazon.client.metrics.configuration.BatchTransmitterType;
import com.amazon.client.metrics.configuration.MetricsBatchPipelineConfiguration;
import com.amazon.content.metrics.R;

public class NormalPipelineConfiguration extends MetricsBatchPipelineConfiguration {

    private static final BatchQueueType BATCH_QUEUE_TYPE = BatchQueueType.NON_VOLATILE;
    /**
     * A PERIODIC transmitter, where the High pipeline uses URGENT.
     */
    private static final BatchTransmitterType BATCH_TRANSMITTER_TYPE = BatchTransmitterType.PERIODIC;

    public NormalPipelineConfiguration(Resources resources) {
        // Each resource fills the superclass parameter at the same position, so swapping two lines
        // silently swaps two limits. Because both are ints, the compiler would not catch it. A
        // missing resource id throws Resources.NotFoundException during construction.
        super(BATCH_QUEUE_TYPE,
                "Normal",
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_open_time_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_check_batch_open_time_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_entries_per_batch_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_size_per_batch_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_queue_capacity_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_queue_entries_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_expiry_time_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_purge_periodic_time_normal),
                resources.getInteger(R.integer.com_amazon_content_metrics_transmission_period_normal),
                BATCH_TRANSMITTER_TYPE
        );
    }

}
