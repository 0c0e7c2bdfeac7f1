package com.amazon.content.metrics;

import com.amazon.content.utils.metrics.Metric;
import com.amazon.content.utils.metrics.MetricRecorder;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Implementation of MetricRecorder that will send whatever Metrics passed in to the CentralMetricService for dispatch
 */
public class CentralMetricRecorder implements MetricRecorder {

    /** Client for sending events to CentralMetricService */
    private final CentralMetricService.ServiceHelper mCentralMetricServiceHelper;

    /**
     * Main constructor
     * @param centralMetricServiceHelper Helper for sending events to CentralMetricService
     */
    @Inject
    public CentralMetricRecorder(final CentralMetricService.ServiceHelper centralMetricServiceHelper) {
        mCentralMetricServiceHelper = centralMetricServiceHelper;
    }

    /**
     * Send a particular {@link Metric} to the central metric service. See
     * {@link MetricRecorder#recordMetric(Object, com.amazon.content.utils.metrics.Metric)}
     * for parameter and exception details.
     */
    @Override
    public void recordMetric(final Object caller, final Metric metric) {
        // A single metric is wrapped in a one-element collection so both record paths go through
        // sendMetricGroup.
        mCentralMetricServiceHelper.sendMetricGroup(caller, Collections.singleton(metric));
    }

    /**
     * Send all of the {@link Metric}s to the central metric service
     * See {@link MetricRecorder#recordMetricGroup(Object, com.amazon.content.utils.metrics.Metric...)}
     * for parameter and exception details.
     */
    @Override
    public void recordMetricGroup(final Object caller, final Metric... metric) {
        // A null varargs array is dropped silently. An empty array is still sent, and the service
        // logs it and ignores it. caller must be non-null, because its class name is read when
        // sending.
        if (metric != null) {
            mCentralMetricServiceHelper.sendMetricGroup(caller, Arrays.asList(metric));
        }
    }
}
