/*
 * Builds the batch pipeline settings named "NonAnonymous". It reads its limits from the *_non_anon
 * integer resources and passes them in fixed order to the MetricsBatchPipelineConfiguration
 * constructor. Apart from the name and the resource set, it matches the Normal configuration, with
 * a non-volatile queue and a periodic transmitter.
 */
package com.amazon.content.metrics.configuration;

import android.content.res.Resources;

import com.amazon.client.metrics.configuration.BatchQueueType;
import com.amazon.client.metrics.configuration.BatchTransmitterType;
import com.amazon.client.metrics.configuration.MetricsBatchPipelineConfiguration;
import com.amazon.content.metrics.R;

public class ReservedForNonAnonMetricsPriorityConfig extends MetricsBatchPipelineConfiguration {

    private static final BatchQueueType BATCH_QUEUE_TYPE = BatchQueueType.NON_VOLATILE;
    /**
     * PERIODIC, like Normal, so only the resource values separate the two pipelines' behaviour.
     */
    private static final BatchTransmitterType BATCH_TRANSMITTER_TYPE = BatchTransmitterType.PERIODIC;

    public ReservedForNonAnonMetricsPriorityConfig(Resources resources) {
        // "NonAnonymous" is the pipeline name handed to the superclass. Each following resource
        // must stay in the slot that the superclass constructor expects, because all ten are plain
        // ints and a swap would compile. A missing resource id throws Resources.NotFoundException.
        super(BATCH_QUEUE_TYPE,
                "NonAnonymous",
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_open_time_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_check_batch_open_time_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_entries_per_batch_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_size_per_batch_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_queue_capacity_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_max_batch_queue_entries_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_expiry_time_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_purge_periodic_time_non_anon),
                resources.getInteger(R.integer.com_amazon_content_metrics_transmission_period_non_anon),
                BATCH_TRANSMITTER_TYPE
        );
    }

}
