// Stand-in for the maker's metrics client (not available here): see ../AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.configuration;

/**
 * How one pipeline batches and sends the events of its priority.
 */
public interface BatchPipelineConfiguration {
    /** @return the pipeline's name, shown with each event it records */
    String getName();
}
