// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

/**
 * Priority of a recorded event; the configuration maps each to a pipeline and channel.
 */
public enum Priority {
    NORMAL,
    HIGH,
    RESERVED_FOR_NON_ANONYMOUS_METRICS
}
