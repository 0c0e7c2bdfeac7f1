/*
 * Keeps one recorder per producer id and turns Avro records into stored Nexus events. get() caches
 * recorders in a static map under the class lock. The constructor injects dependencies from the
 * shared component, then obtains the producer's storage and queues its writer initialization.
 * record() converts the Avro record to JSON. recordHelper then fills and validates required
 * fields, wraps the message, raises the recorded-events count and hands the event to storage,
 * which writes it on its own thread. Each record() call reports its metric event in a finally
 * block, whatever the outcome.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import org.apache.avro.specific.SpecificRecord;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nexus Event recorder.
 */

public class NexusEventRecorder {
    /**
     * Recorder instances keyed by producer id.
     */
    private static final Map<String, NexusEventRecorder> INSTANCES = new HashMap<>();
    @Inject NexusEventStorageDAL.Factory mEventStorageFactory;
    @Inject AvroUtil mAvroUtil;
    @Inject NexusEventUtil mNexusEventUtil;
    @Inject NexusMetricHelper mNexusMetricHelper;
    @Inject RecordsCountProvider.Factory mRecordsCountProviderFactory;

    private final RecordsCountProvider mRecordsCountProvider;
    private final NexusEventStorageDAL mEventStorage;
    private final UploadScheduler mUploadScheduler;
    private final String mProducerId;
    private final NexusWeblabs mNexusWeblabs;
    private final Random mRandomGenerator;
    private NexusEventRecorder (final Context context, final UploadScheduler uploadScheduler,
            final EventStorageConfiguration storageConfig,
            final String producerId) {
        final EventComponent eventComponent = ComponentSingleton.getInstance(context);
        // Injection must run first: the factories used in the next lines are injected fields and
        // stay null until this call.
        eventComponent.inject(this);
        mRecordsCountProvider = mRecordsCountProviderFactory.create(producerId);
        mProducerId = producerId;
        mEventStorage = mEventStorageFactory.create(producerId);
        // Queues the writer's init message; the storage handler processes messages in order, so
        // init is handled before any event this recorder writes.
        mEventStorage.initializeWriter(storageConfig);
        mUploadScheduler = uploadScheduler;
        mNexusWeblabs = NexusWeblabs.getInstance(context);
        mRandomGenerator = new Random();
    }

    /**
     * Obtains a recorder instance for this event recorder.
     * @return NexusEventRecorder instance to record events.
     */
    public static synchronized NexusEventRecorder get(final RecorderConfig recorderConfig) {
        final NexusEventRecorder recorder;
        final String key = recorderConfig.getProducerId();
        // A later config with an already seen producer id gets the existing recorder, and its
        // context, scheduler and storage config are ignored.
        if (INSTANCES.containsKey(key)) {
            recorder = INSTANCES.get(key);
        } else {
            final String producerId = recorderConfig.getProducerId();
            final EventStorageConfiguration storageConfig = recorderConfig.getStorageConfig();
            final Context context = recorderConfig.getContext();
            final UploadScheduler uploadScheduler = recorderConfig.getUploadScheduler();
            recorder =
                    new NexusEventRecorder(context, uploadScheduler, storageConfig,
                            producerId);
            INSTANCES.put(key, recorder);
        }
        return recorder;
    }

    /**
     * Send an Avro-formatted event to the Nexus metrics pipeline.
     * @param avroRecord Avro record to send.
     * @param metadataType Type of metadata to be sent along with it
     */

    public void record(final SpecificRecord avroRecord, final MetadataType metadataType) {
        // One metric event per call collects the counters from every step and is reported in the
        // finally block below.
        final MetricEvent metricEvent = mNexusMetricHelper.createMetricEvent(NexusMetricHelper.MetricOperation.RECORD, mProducerId);
        String jsonEvent = null;
        try {
            jsonEvent = mAvroUtil.avroToJson(avroRecord);
            // A null JSON result skips recording without counting a failure; the metric event is
            // still reported.
            if (jsonEvent != null) {
                recordHelper(new JSONObject(jsonEvent), metadataType, metricEvent);
            }
        } catch (Exception e) {
            // Any exception from conversion, JSON parsing or the helper drops the event and is
            // counted here with its message.
            metricEvent.addCounter("Failure", 1);
            metricEvent.addCounter("Failure.Exception", 1);
            metricEvent.addString("ExceptionString", e.getMessage());
            Log.e(Constants.TAG, "Tried to record invalid JSON event: " + jsonEvent, e);
        } finally {
            mNexusMetricHelper.record(metricEvent);
        }
    }

    /**
     * Exposes the internal producer id for this recorder.
     * @return producerId
     */
    public String getProducerId() {
        return mProducerId;
    }

    /**
     * Helper method for recording an event.
     */
    private void recordHelper(final JSONObject message, final MetadataType metadataType, final MetricEvent metricEvent) {
        mNexusEventUtil.populateRequiredFields(message, metricEvent, mProducerId);
        mNexusEventUtil.validateRequiredFields(message, metricEvent);
        final String messageId;
        final String timestamp;
        try {
            // Both keys are expected after validation; if either is still absent, getString throws
            // and the event is dropped under Failure.MissingRequiredField.
            messageId = message.getString("messageId");
            timestamp = message.getString("timestamp");
        } catch (JSONException e) {
            metricEvent.addCounter("Failure", 1);
            metricEvent.addCounter("Failure.MissingRequiredField", 1);
            Log.e(Constants.TAG, "Missing message id or timestamp after validating its existence", e);
            return;
        }
        final String wrappedEvent = mNexusEventUtil.wrapJson(message, metricEvent).toString();
        if (wrappedEvent != null) {
            // The count is raised when the write is queued, before the storage thread has written
            // anything.
            mRecordsCountProvider.incrementRecordedEventsCount();
            mEventStorage.writeEvent(messageId, timestamp, wrappedEvent, metadataType, mUploadScheduler);
            if (mNexusWeblabs.sendLessMetrics()) {
                // Only a sample of event sizes is reported
                if (mRandomGenerator.nextFloat() < 0.1) {
                    metricEvent.addCounter("EventSize", wrappedEvent.length());
                }
            } else {
                // Otherwise every stored event adds Success and its size, measured in chars of the
                // wrapped string rather than in bytes.
                metricEvent.addCounter("Success", 1);
                metricEvent.addCounter("EventSize", wrappedEvent.length());
            }
        }
    }

}
