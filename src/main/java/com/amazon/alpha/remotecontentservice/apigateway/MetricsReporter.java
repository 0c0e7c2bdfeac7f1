package com.amazon.alpha.remotecontentservice.apigateway;

import android.support.annotation.NonNull;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

import javax.inject.Inject;

/**
 * Provides metric details for the FetchAlphaWidgetCardsJob
 */
public class MetricsReporter {

    @NonNull
    private static final String METRIC_SOURCE = "FetchAlphaWidgetCardsJob";
    @NonNull
    private static final String METRIC_NAME_FETCH_CARDS_JOB_STARTED = "FetchAlphaWidgetCardsJob:Started";
    @NonNull
    private static final String METRIC_NAME_FETCH_CARDS_JOB_INTERRUPTED = "FetchAlphaWidgetCardsJob:Interrupted";
    @NonNull
    private static final String METRIC_NAME_FETCH_CARDS_JOB_CANCELLED = "FetchAlphaWidgetCardsJob:Canceled";
    @NonNull
    private static final String METRIC_NAME_FETCH_CARDS_JOB_FINISHED = "FetchAlphaWidgetCardsJob:Finished";
    @NonNull
    private static final String METRIC_NAME_FETCH_CARDS_JOB_FINISHED_SUCCESS = "FetchAlphaWidgetCardsJob:Finished:Success";
    @NonNull
    private static final String METRIC_NAME_FETCH_CARDS_JOB_FINISHED_FAILURE = "FetchAlphaWidgetCardsJob:Finished:Failure";

    @NonNull
    private final MetricRecorder mMetricRecorder;

    @Inject
    public MetricsReporter(@NonNull final MetricRecorder recorder) {
        mMetricRecorder = recorder;
    }

    /**
     * Reports a Performance event stating that the Job has started. This is not necessarily a
     * foreground running Job, but rather an event that states we have started performing our task.
     */
    public void reportFetchAlphaWidgetCardsJobStarted() {
        final PerformanceMetric event = PerformanceMetric.from(METRIC_SOURCE)
                .incrementCount(METRIC_NAME_FETCH_CARDS_JOB_STARTED)
                .build();

        mMetricRecorder.recordMetric(this, event);
    }

    /**
     * Reports a Performance event stating that the Job was interrupted. This is not necessarily a
     * foreground running Job, but rather an event that states we were interrupted while performing
     * our task. May be called at any time while the Job is running.
     */
    public void reportFetchAlphaWidgetCardsJobInterrupted() {
        reportFetchAlphaWidgetCardsJobFailureMetrics(METRIC_NAME_FETCH_CARDS_JOB_INTERRUPTED);
    }

    /**
     * Reports a Performance event stating that the Job was cancelled. This is not necessarily a
     * foreground running Job, but rather an event that states we were cancelled while performing
     * our task. May be called at any time while the Job is running or before the Job has started to
     * run.
     */
    public void reportFetchAlphaWidgetCardsJobCancelled() {
        final PerformanceMetric event = PerformanceMetric.from(METRIC_SOURCE)
                .incrementCount(METRIC_NAME_FETCH_CARDS_JOB_CANCELLED)
                .build();

        mMetricRecorder.recordMetric(this, event);
    }

    /**
     * Reports a Performance event stating that the Job finished successfully.
     */
    public void reportFetchAlphaWidgetCardsJobFinishedSuccessfully() {
        // A success records two events: Finished, then Finished:Success.
        reportFetchAlphaWidgetCardsJobFinished();

        final PerformanceMetric event = PerformanceMetric.from(METRIC_SOURCE)
                .incrementCount(METRIC_NAME_FETCH_CARDS_JOB_FINISHED_SUCCESS)
                .build();

        mMetricRecorder.recordMetric(this, event);
    }

    /**
     * Reports a Performance event stating that the Job finished with failure.
     */
    public void reportFetchAlphaWidgetCardsJobFinishedWithFailure() {
        // A failure records Finished and then a failure event. An interruption records only the
        // interrupted event, with no Finished count.
        reportFetchAlphaWidgetCardsJobFinished();
        reportFetchAlphaWidgetCardsJobFailureMetrics(METRIC_NAME_FETCH_CARDS_JOB_FINISHED_FAILURE);
    }

    /** Common event data that is sent in both success and failure metrics reporter */
    private void reportFetchAlphaWidgetCardsJobFinished() {
        final PerformanceMetric event = PerformanceMetric.from(METRIC_SOURCE)
                .incrementCount(METRIC_NAME_FETCH_CARDS_JOB_FINISHED)
                .build();

        mMetricRecorder.recordMetric(this, event);
    }

    /**
     * common fields sent for the failure metrics event for a variety of failure modes
     */
    private void reportFetchAlphaWidgetCardsJobFailureMetrics(@NonNull final String metricName) {
        // Shared by the interrupted and finished-with-failure reports; the metric name passed in
        // is counted once on this event.
        PerformanceMetric.Builder event = PerformanceMetric.from(METRIC_SOURCE);
        event.incrementCount(metricName);
        // Sets Finished:Success to zero on the same event, so every failure-type event also
        // carries an explicit zero success count.
        event = event.withCount(METRIC_NAME_FETCH_CARDS_JOB_FINISHED_SUCCESS, 0L);
        mMetricRecorder.recordMetric(this, event.build());
    }
}
