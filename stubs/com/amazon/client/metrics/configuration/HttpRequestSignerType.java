// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * How sent requests are signed.
 */
public enum HttpRequestSignerType {
    OAUTH
}
