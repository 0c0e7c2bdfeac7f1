// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * Thrown for an invalid metrics configuration.
 */
public class MetricsConfigurationException extends Exception {
    public MetricsConfigurationException(final String message) {
        super(message);
    }
}
