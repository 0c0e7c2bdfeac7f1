package com.amazon.content.metrics.util;

import com.amazon.client.metrics.nexus.MetadataType;
import com.amazon.client.metrics.nexus.NexusEventRecorder;

import javax.inject.Inject;

import org.apache.avro.specific.SpecificRecord;

/**
 * A wrapper around the Nexus {@link NexusEventRecorder} that only delegates to it and
 * doesn't contain any logic.
 */
public class NexusEventRecorderWrapper {

    private final NexusEventRecorder mNexusEventRecorder;

    /**
     * Creates a new {@link NexusEventRecorderWrapper}.
     *
     * @param nexusEventRecorder the Nexus event recorder to which we delegate recording calls
     */
    @Inject
    public NexusEventRecorderWrapper(final NexusEventRecorder nexusEventRecorder) {
        mNexusEventRecorder = nexusEventRecorder;
    }

    /**
     * @return the producer id of the wrapped Nexus event recorder.
     */
    public String getProducerId() {
        // The id is read from the recorder on every call, not cached, so it reflects the
        // recorder's current value.
        return mNexusEventRecorder.getProducerId();
    }

    /**
     * Records a record through the wrapped Nexus event recorder.
     *
     * @param record       The metrics data to record.
     * @param metricsLevel The metadata type to record the data with.
     */
    public void record(final SpecificRecord record, final MetadataType metricsLevel) {
        // record and metricsLevel are passed through unchanged. Any validation or exception comes
        // from NexusEventRecorder.
        mNexusEventRecorder.record(record, metricsLevel);
    }
}
