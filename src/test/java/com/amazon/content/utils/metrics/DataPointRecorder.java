package com.amazon.content.utils.metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorder for tests that keeps "source:name" of each performance data point recorded, in order.
 */
public final class DataPointRecorder implements MetricRecorder {
    private final List<String> mRecorded = new ArrayList<>();

    @Override
    public synchronized void recordMetric(final Object client, final Metric metric) {
        if (!(metric instanceof PerformanceMetric)) {
            return;
        }
        final PerformanceMetric performanceMetric = (PerformanceMetric) metric;
        try {
            for (final DataPoint dataPoint : performanceMetric.toDataPoints()) {
                mRecorded.add(performanceMetric.getSource() + ":" + dataPoint.getName());
            }
        } catch (final Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void recordMetricGroup(final Object client, final Metric... metrics) {
        for (final Metric metric : metrics) {
            recordMetric(client, metric);
        }
    }

    public synchronized void clear() {
        mRecorded.clear();
    }

    /** @return "source:name" of each data point recorded so far, in order */
    public synchronized List<String> snapshot() {
        return new ArrayList<>(mRecorded);
    }
}
