/*
 * Sink for metrics, recorded one at a time or as a group for a client.
 */
package com.amazon.content.utils.metrics;

public interface MetricRecorder
{

	void recordMetric(Object client, Metric metric);

	void recordMetricGroup(Object client, Metric... metrics);
}
