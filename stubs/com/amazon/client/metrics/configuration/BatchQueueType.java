// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * Where batches wait to be sent.
 */
public enum BatchQueueType {
    NON_VOLATILE
}
