// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * When batches are sent.
 */
public enum BatchTransmitterType {
    URGENT,
    PERIODIC
}
