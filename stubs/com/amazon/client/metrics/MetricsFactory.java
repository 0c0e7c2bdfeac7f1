// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

/**
 * Creates metric events and records them.
 */
public interface MetricsFactory {
    MetricEvent createMetricEvent(String program, String source);

    /** Records the event with {@link Priority#NORMAL}. */
    void record(MetricEvent metricEvent);

    void record(MetricEvent metricEvent, Priority priority);
}
