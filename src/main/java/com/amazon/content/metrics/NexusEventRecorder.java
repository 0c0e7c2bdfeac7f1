package com.amazon.content.metrics;

import android.util.Log;

import com.amazon.client.metrics.nexus.MetadataType;
import com.amazon.content.metrics.util.NexusEventRecorderWrapper;
import com.amazon.content.utils.metrics.BusinessMetric;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;

import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.avro.specific.SpecificRecord;

/**
 * One instance per injecting component; all state is the injected collaborators.
 */
@Singleton
public class NexusEventRecorder {
    @Inject
    public NexusEventRecorder(final ApplicationInformationClosureProvider applicationInformationClosureProvider,
                              final DeviceInformationClosureProvider deviceInformationClosureProvider,
                              final NexusEventDecorator nexusEventDecorator,
                              final NexusEventRecorderWrapper nexusEventRecorderWrapper){
        mApplicationInformationClosureProvider = applicationInformationClosureProvider;
        mDeviceInformationClosureProvider = deviceInformationClosureProvider;
        mNexusEventDecorator = nexusEventDecorator;
        mNexusEventRecorderWrapper = nexusEventRecorderWrapper;
    }

    /**
     * Records a Nexus based {@link BusinessMetric} {@code businessMetric}.
     *
     * @param businessMetric The {@link BusinessMetric} to record.
     * @param requestId RequestId which can be the same across various
     *                            metrics recorded in the same call.
     */
    public void record(final BusinessMetric<?> businessMetric, final String requestId) {
        // Generate the SpecificRecord that we will be recording.
        SpecificRecord specificRecord = null;
        try {
            specificRecord = businessMetric.toSpecificRecord(
                    mApplicationInformationClosureProvider.getApplicationInformationClosure(),
                    null,
                    mDeviceInformationClosureProvider.getDeviceInformationClosure());
        } catch(final MetricGenerationException mgEx) {
            Log.e(TAG,"Caught Exception while converting a BusinessMetric to a SpecificRecord",mgEx);
            // Only this metric is dropped; the collection overload goes on to the next one.
            return;
        }
        // Decorate with relevant Data.
        mNexusEventDecorator.decorate(specificRecord, mNexusEventRecorderWrapper.getProducerId(), requestId);

        // Successfully generated the SpecificRecord, now we can record it via the NexusEventRecorderWrapper.
        // If BusinessMetric is anonymous record to the Anonymous platform otherwise the non-anon platform.
        mNexusEventRecorderWrapper.record(specificRecord, businessMetric.isAnonymous() ? MetadataType.ANONYMOUS :
                MetadataType.CUSTOMER_LINKABLE);
    }

    /**
     * A facility to record a {@link java.util.Collection} of {@link BusinessMetric}s into Nexus.
     *
     * We will iterate through all of the provided {@link BusinessMetric}s and use the same
     * requestId for each API call into Nexus.
     *
     * @param businessMetrics The collection of BusinessMetric domain objects that will be recorded through the Nexus APIs.
     */
    public void record(final Collection<? extends BusinessMetric> businessMetrics) {
        // Same requestId for all entities in a call.
        final String requestId = UUID.randomUUID().toString();
        // An empty collection records nothing. Every metric in one call shares the requestId,
        // while the decorator gives each its own messageId where the schema has one.
        for(final BusinessMetric<?> businessMetric : businessMetrics) {
            record(businessMetric, requestId);
        }
    }

    private final ApplicationInformationClosureProvider mApplicationInformationClosureProvider;
    private final DeviceInformationClosureProvider mDeviceInformationClosureProvider;
    private final NexusEventDecorator mNexusEventDecorator;
    private final NexusEventRecorderWrapper mNexusEventRecorderWrapper;

    private final static String TAG = "NexusEventRecorder";
}
