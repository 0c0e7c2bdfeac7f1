package com.amazon.alphawidget.remoteconfig.deserializers;

import com.amazon.content.utils.DateAndTimeHelper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;

import dagger.Lazy;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A custom Jackson {@link JsonDeserializer} for inflating a {@link Calendar} object.
 */
@Singleton
public class CalendarDeserializer extends JsonDeserializer<Calendar> {
    /**
     * The helper parses the ISO 8601 text; this class only checks the JSON shape and maps failures
     * to IOException.
     */
    private final DateAndTimeHelper mDateAndTimeHelper;
    /**
     * The mapper is fetched on the first deserialize() call, not when this singleton is built.
     */
    private final Lazy<ObjectMapper>   mLazyObjectMapper;
    
    // Constructor
    @Inject
    public CalendarDeserializer(final DateAndTimeHelper dateAndTimeHelper,
                                final Lazy<ObjectMapper> objectMapper) {
        mDateAndTimeHelper = dateAndTimeHelper;
        mLazyObjectMapper = objectMapper;
    }

    // Overridden JsonDeserializer.deserialize()
    @Override
    public Calendar deserialize(final JsonParser jsonParser,
                                final DeserializationContext context) throws IOException {
        // The Expected JSON format for a Calendar is {@code "ISO 8601 Date String"}

        // Parse the Date String
        final ObjectMapper objectMapper = mLazyObjectMapper.get();
        // A null tree is returned as a null Calendar rather than an error.
        final JsonNode dateNode = objectMapper.readTree(jsonParser);

        // Check for null
        final Calendar dateCal;
        if (dateNode == null) {
            dateCal = null;
        } else if (dateNode.isValueNode()) {
            // Inflate the Calendar
            try {
                // Numbers and booleans are value nodes too, so their text reaches the ISO 8601
                // parser and fails there.
                dateCal = mDateAndTimeHelper.inflateIso8601String(dateNode.asText());
            } catch (ParseException e) {
                // deserialize() may only throw IOException, so the ParseException is wrapped and
                // kept as the cause.
                throw new IOException(e);
            }
        } else {
            // We found an unexpected format in the JSON stream
            final JsonNodeType nodeType = dateNode.getNodeType();
            // Objects and arrays are rejected.
            throw new IOException("Encountered unexpected node type '"
                + (nodeType == null ? "null" : nodeType.toString())
                + "' when deserializing a Calendar");
        }

        return dateCal;
    }
}
