// Stand-in for the maker's remote configuration SDK (not available here): see RemoteConfigurationManager.java.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attributes of this device sent with each sync (as query parameters); thread-safe.
 */
public final class Attributes {
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    Attributes() {
    }

    public void addAttribute(final String name, final String value) {
        put(name, value);
    }

    public void addAttribute(final String name, final Integer value) {
        put(name, value);
    }

    public void addAttribute(final String name, final Long value) {
        put(name, value);
    }

    public void addAttribute(final String name, final Double value) {
        put(name, value);
    }

    public void addAttribute(final String name, final Boolean value) {
        put(name, value);
    }

    public synchronized void remove(final String name) {
        mAttributes.remove(name);
    }

    synchronized Map<String, Object> snapshot() {
        return new LinkedHashMap<>(mAttributes);
    }

    private synchronized void put(final String name, final Object value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("Attribute name and value must not be null");
        }
        mAttributes.put(name, value);
    }
}
