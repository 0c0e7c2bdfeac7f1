// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * Networks events may be sent over.
 */
public enum NetworkType {
    WIFI,
    ETHERNET,
    WAN
}
