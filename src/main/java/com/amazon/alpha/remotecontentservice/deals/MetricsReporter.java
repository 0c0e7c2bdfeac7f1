/*
 * Counts the lifecycle events of the deals fetch job by incrementing named counters under one
 * fixed source name. The two finishing methods each record the plain Finished counter as well as
 * their own Success or Failure counter. So, among the events recorded, Finished equals Success
 * plus Failure, while Started and Interrupted are counted on their own.
 */
package com.amazon.alpha.remotecontentservice.deals;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

/**
 * Reports performance metrics related to the Fetch Deals job.
 */
public class MetricsReporter {
    private static final String METRIC_NAME_FETCH_DEALS_JOB_STARTED = "FetchDealsJob:Started";
    private static final String METRIC_NAME_FETCH_DEALS_JOB_INTERRUPTED = "FetchDealsJob:Interrupted";
    /**
     * The recorded name is spelled "Canceled", unlike the constant and the method name; a
     * dashboard must match the string as written.
     */
    private static final String METRIC_NAME_FETCH_DEALS_JOB_CANCELLED = "FetchDealsJob:Canceled";
    private static final String METRIC_NAME_FETCH_DEALS_JOB_FINISHED = "FetchDealsJob:Finished";
    /**
     * Gives "FetchDealsJob:Finished:Success"; the failure name below is built the same way.
     */
    private static final String METRIC_NAME_FETCH_DEALS_JOB_FINISHED_SUCCESS = METRIC_NAME_FETCH_DEALS_JOB_FINISHED + ":Success";
    private static final String METRIC_NAME_FETCH_DEALS_JOB_FINISHED_FAILURE = METRIC_NAME_FETCH_DEALS_JOB_FINISHED + ":Failure";

    private static final String METRIC_SOURCE = "FetchDealsJob";

    private final MetricRecorder mMetricRecorder;

    public MetricsReporter(final MetricRecorder metricRecorder) {
        mMetricRecorder = metricRecorder;
    }

    public void reportFetchDealsJobStarted() {
        // Each call builds a new metric holding a single counter increment and passes this
        // reporter as the first argument to the recorder.
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE).incrementCount(
                METRIC_NAME_FETCH_DEALS_JOB_STARTED).build());
    }

    public void reportFetchDealsJobInterrupted() {
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE).incrementCount(
                METRIC_NAME_FETCH_DEALS_JOB_INTERRUPTED).build());
    }

    public void reportFetchDealsJobCancelled() {
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE).incrementCount(
                METRIC_NAME_FETCH_DEALS_JOB_CANCELLED).build());
    }

    public void reportFetchDealsJobFinishedSuccessfully() {
        // The shared Finished counter is recorded first, then the outcome counter, as two separate
        // metrics.
        reportFetchDealsJobFinished();
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE).incrementCount(
                METRIC_NAME_FETCH_DEALS_JOB_FINISHED_SUCCESS).build());
    }


    public void reportFetchDealsJobFinishedWithFailure() {
        reportFetchDealsJobFinished();
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE).incrementCount(
                METRIC_NAME_FETCH_DEALS_JOB_FINISHED_FAILURE).build());
    }

    private void reportFetchDealsJobFinished() {
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE).incrementCount(
                METRIC_NAME_FETCH_DEALS_JOB_FINISHED).build());
    }
}
