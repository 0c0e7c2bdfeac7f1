package com.amazon.client.metrics.nexus;

import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility methods for helping to validate and fill out Nexus events.
 */
class NexusEventUtil {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The "Z" pattern
     * writes a numeric zone offset such as +0000.
     */
    public static final ThreadLocal<SimpleDateFormat> NEXUS_TIMESTAMP_FORMAT =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
                }
            };
    private static final String[] REQUIRED_FIELDS = {"timestamp", "messageId", "producerId",
            "schemaId"};

    @Inject
    public NexusEventUtil() {
    }

    /**
     * Validate that the doc contains everything that Nexus requires.
     *
     * @param event the Nexus event
     * @param metricEvent the metric event
     */
    public void validateRequiredFields(JSONObject event, MetricEvent metricEvent) {
        // isNull is true both for an absent key and for a JSON null value. The first missing field
        // counts a failure and throws, so later fields are not checked.
        for (String requiredField : REQUIRED_FIELDS) {
            if (event.isNull(requiredField)) {
                if (metricEvent != null) {
                    metricEvent.addCounter("Failure", 1);
                    metricEvent.addCounter("Failure.MissingRequiredField", 1);
                }
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Nexus event does not contain value for required field \"%s\"", requiredField));
            }
        }
        String timestamp = null;
        try {
            timestamp = event.getString("timestamp");
            // The timestamp is parsed only to reject a malformed value; the parsed date is
            // discarded.
            NEXUS_TIMESTAMP_FORMAT.get().parse(timestamp);
        } catch (JSONException e) {
            throw new IllegalStateException("Exception getting timestamp for event: " + event, e);
        } catch (ParseException e) {
            throw new IllegalStateException("Badly formatted timestamp: " + timestamp, e);
        }
    }

    /**
     * Fill in missing fields.
     * @param event the Nexus event
     * @param metricEvent the metric event
     * @param producerId the ID of the producer of the event
     */
    public void populateRequiredFields(JSONObject event, MetricEvent metricEvent, String producerId) {
        // Only absent or null fields are filled and existing values are kept. "schemaId" is never
        // filled here, so it must already be set before validation.
        try {
            if (event.isNull("timestamp")) {
                String timestamp = NEXUS_TIMESTAMP_FORMAT.get().format(new Date());
                event.put("timestamp", timestamp);
            }
            if (event.isNull("messageId")) {
                String uuid = UUID.randomUUID().toString();
                event.put("messageId", uuid);
            }
            if (event.isNull("producerId")) {
                // With org.json, putting a null value removes the key, so a null producerId leaves
                // the field missing.
                event.put("producerId", (producerId));
            }
        } catch (JSONException e) {
            if (metricEvent != null) {
                metricEvent.addCounter("Failure", 1);
                metricEvent.addCounter("Failure.MissingRequiredField", 1);
            }
            // The event may be left partly filled when this is reached.
            Log.e(Constants.TAG, "Exception populating timestamp or message id to Nexus event", e);
        }
    }

    /**
     * Wraps the JSON doc with {"data":<json doc>}. The required metadata fields will remain in the
     * outer doc.
     *
     * @param doc the event to be wrapped, with the metadata fields at the outer level
     * @return the wrapped doc
     */
    public JSONObject wrapJson(JSONObject doc, MetricEvent metricEvent) {
        JSONObject dataWrapperDoc = new JSONObject();
        try {
            dataWrapperDoc.put("data", doc);
        } catch (JSONException e) {
            if (metricEvent != null) {
                metricEvent.addCounter("Failure", 1);
                metricEvent.addCounter("Failure.WrappingJson", 1);
            }
            Log.e(Constants.TAG, "Unable to wrap JSON", e);
            // Callers get null, not an exception, when wrapping fails.
            dataWrapperDoc = null;
        }
        return dataWrapperDoc;
    }
}
