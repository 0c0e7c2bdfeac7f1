/*
 * Lets an application hand out the MetricRecorder that its metrics go to.
 */
package com.amazon.content.utils.metrics;

public interface MetricReportingApplication
{

	MetricRecorder getMetricRecorder();

}
