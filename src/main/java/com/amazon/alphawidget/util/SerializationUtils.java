package com.amazon.alphawidget.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Serialization utilities
 */
public final class SerializationUtils {

    /**
     * A plain mapper, like the one the content API reads cards with: the models' own Jackson
     * annotations decide the JSON, so {@link com.amazon.firecard.model.util.SerializationHelper}
     * and the provider's readers read it back.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private SerializationUtils() {
        throw new UnsupportedOperationException("Cannot instantiate a static utility class");
    }

    /**
     * Writes the given object as a JSON string.
     *
     * @param object The object to write, e.g. a Card
     * @return The JSON representation of the object
     * @throws IOException if the object can't be written as JSON
     */
    public static String writeObjectAsString(final Object object) throws IOException {
        return OBJECT_MAPPER.writeValueAsString(object);
    }
}
