// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * How and over which networks events are sent.
 */
public interface NetworkConfiguration {
}
