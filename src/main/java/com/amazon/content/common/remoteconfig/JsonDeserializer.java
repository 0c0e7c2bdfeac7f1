package com.amazon.content.common.remoteconfig;

/**
 * Interface to ask a callee to deserialize a JSON string into an object.
 */
public interface JsonDeserializer<T> {
    /**
     * Deserializes a given JSON string, returning a populated object.
     *
     * @param rawJson raw JSON string to deserialize
     * @return {@link T}
     */
    T deserialize(String rawJson);
}
