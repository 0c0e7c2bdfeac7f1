// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

/**
 * Thrown when data points can't be added to an event.
 */
public class MetricsException extends Exception {
    public MetricsException(final String message) {
        super(message);
    }
}
