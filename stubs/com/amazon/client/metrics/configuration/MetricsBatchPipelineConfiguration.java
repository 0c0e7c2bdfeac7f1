// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * A pipeline's queue, limits (times in milliseconds, sizes in bytes) and transmitter. The stand-in
 * sends nothing, so only the name and the figures it shows are kept.
 */
public class MetricsBatchPipelineConfiguration implements BatchPipelineConfiguration {
    private final BatchQueueType mQueueType;
    private final String mName;
    private final int mMaxEntriesPerBatch;
    private final int mTransmissionPeriod;
    private final BatchTransmitterType mTransmitterType;

    public MetricsBatchPipelineConfiguration(final BatchQueueType queueType, final String name,
                                             final int maxBatchOpenTime, final int checkBatchOpenTime,
                                             final int maxEntriesPerBatch, final int maxSizePerBatch,
                                             final int maxBatchQueueCapacity, final int maxBatchQueueEntries,
                                             final int expiryTime, final int purgePeriodicTime,
                                             final int transmissionPeriod,
                                             final BatchTransmitterType transmitterType) {
        mQueueType = queueType;
        mName = name;
        mMaxEntriesPerBatch = maxEntriesPerBatch;
        mTransmissionPeriod = transmissionPeriod;
        mTransmitterType = transmitterType;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName + " (" + mQueueType + " queue, " + mTransmitterType + " transmitter, up to "
                + mMaxEntriesPerBatch + " entries per batch, every " + mTransmissionPeriod + " ms)";
    }
}
