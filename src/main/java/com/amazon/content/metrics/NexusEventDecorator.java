package com.amazon.content.metrics;

import android.util.Log;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecord;

/**
 *
 * This decorates Nexus Event Records before they get sent to the Nexus Client.
 *
 * Fields set on each record (when the record's schema has them):
 *
 * 1. producerId - relates events to a particular producer. The value is supplied by the caller.
 *
 * 2. requestId - groups events together that are recorded in a single call. The value is
 * supplied by the caller.
 *
 * 3. messageId - uniquely identifies a single event. A new UUID is generated for each event
 * passing through this decorator.
 *
 * 4. schemaId - extracted from the default value of the schemaId field in the record's schema.
 *
 */
public class NexusEventDecorator {


    /**
     * Holds no state, so any instance behaves the same.
     */
    @Inject
    public NexusEventDecorator(){

    }

    /**
     * Set up required fields for the avro object, such as producerId, uuid, etc.
     *
     * @param avroObject the AvroObject
     * @param producerId the producerId to set
     * @param requestId the requestId to set
     */
    public void decorate(final SpecificRecord avroObject,final String producerId,final String requestId) {
        // Each field is set only if the record's schema declares it, and it is written by
        // position.
        Schema.Field producerIdField = avroObject.getSchema().getField("producerId");
        if (producerIdField != null) {
            avroObject.put(
                    producerIdField.pos(),
                    producerId
            );
        }

        final Schema.Field uuidField = avroObject.getSchema().getField("messageId");
        if (uuidField != null) {
            // A fresh random UUID on every call, even for the same record.
            avroObject.put(
                    uuidField.pos(),
                    UUID.randomUUID().toString()
            );
        }

        final Schema.Field  requestIdField = avroObject.getSchema().getField("requestId");
        if (requestIdField != null) {
            avroObject.put(
                    requestIdField.pos(),
                    requestId);
        }

        // Extracted from the actual schema; a failed extraction is logged.
        final String schemaId = getSchemaIdFromAvroRecord(avroObject.getSchema().toString());
        // A null id is still written to the schemaId field when the schema has one.
        if(schemaId == null) {
            Log.e(TAG,"SchemaId is null, extraction of schemaId from the avro record failed");
        }
        final Schema.Field schemaIdField = avroObject.getSchema().getField("schemaId");
        if (schemaIdField != null) {
            avroObject.put(
                    schemaIdField.pos(),
                    schemaId
            );
        }
    }

    /** Extracts the default value (made of letters, digits and dots) of the string field
     * named schemaId from a stringified AVRO schema.
     *
     * @param schema A Stringified Avro representation of a schema.
     * @return the schemaId embedded within the schema's default property, or null if none.
     */
    String getSchemaIdFromAvroRecord(String schema) {
        // Matches the compact JSON of Schema.toString(): no spaces, and keys in name, type,
        // default order. For example, "name":"schemaId","type":"string","default":"a.b.C1" yields
        // a.b.C1. Any other layout returns null.
        final Pattern schemaIdPattern = Pattern.compile(
                "\\\"name\\\":\\\"" + "schemaId" + "\\\"," +
                "\\\"type\\\":" + "\\\"" + "string" + "\\\"," +
                "\\\"default\\\":" + "\\\"([a-zA-Z0-9.]+)\\\"");
        final Matcher match = schemaIdPattern.matcher(schema);
        // Only the first match is used.
        if(match.find()) {
            return match.group(1);
        }
        return null;
    }

    private static final String TAG = "NexusEventDecorator";
}
