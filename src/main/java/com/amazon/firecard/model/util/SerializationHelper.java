/*
 * Turns JSON text into Java objects through one shared, statically configured Jackson mapper. Any
 * read failure is rethrown as a ProcessingException. readCard is readObject fixed to the Card
 * type.
 */
package com.amazon.firecard.model.util;

import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.exception.ProcessingException;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class SerializationHelper {
    /**
     * The mapper binds fields directly and ignores getters and setters. Unknown JSON properties
     * are skipped rather than failing the read, and null fields are omitted on write. Properties
     * declared as Object carry type information.
     */
    static final ObjectMapper mapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .enableDefaultTyping(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT);


    public Card readCard(String jsonString) throws ProcessingException {
        return readObject(jsonString, Card.class);
    }

    public <T> T  readObject(String jsonString, final Class<T> clazz) throws ProcessingException {
        try {
            return mapper.readValue(jsonString, clazz);
        } catch (final IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }
}
