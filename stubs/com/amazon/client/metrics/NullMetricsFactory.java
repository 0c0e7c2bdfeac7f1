// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

/**
 * A factory that records nothing (used when the device can't be identified).
 */
public class NullMetricsFactory implements MetricsFactory {
    @Override
    public MetricEvent createMetricEvent(final String program, final String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(final MetricEvent metricEvent) {
    }

    @Override
    public void record(final MetricEvent metricEvent, final Priority priority) {
    }
}
