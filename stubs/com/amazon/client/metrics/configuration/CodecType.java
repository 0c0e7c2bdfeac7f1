// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * Encoding of sent batches.
 */
public enum CodecType {
    PROTOCOL_BUFFERS
}
