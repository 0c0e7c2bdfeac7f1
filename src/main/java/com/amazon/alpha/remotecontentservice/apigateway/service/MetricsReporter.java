/*
 * Turns each GetCards outcome into one PerformanceMetric under the AlphaWidgetCardsService source
 * and records it through the injected MetricRecorder. Both paths count the bare operation name, so
 * it totals calls, and add a Success or Failure counter; latency timers are added only when a
 * latency is known, and failures with a RetrofitError also get a counter and a timer keyed by a
 * compact cause. Metric names come from the format constants with Locale.US, for example
 * GetCards:Latency:Failure.
 */
package com.amazon.alpha.remotecontentservice.apigateway.service;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class is responsible for reporting metrics on the Get AlphaWidgetCardsService calls for Alpha Card group.
 */
@Singleton
class MetricsReporter {
    private static final String API_GET_CARDS = "GetCards";
    private static final String METRIC_SOURCE = "AlphaWidgetCardsService";
    private static final String TAG = "CardsSvcMetricsReporter";

    /**
     * Each format takes the operation name first; the WITH_TYPE forms also take the compact cause,
     * for example GetCards:Failure:Cause:HTTP:503.
     */
    private static final String METRIC_NAME_FMT_OPERATION_SUCCESS = "%s:Success";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE = "%s:Failure";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_WITH_TYPE = "%s:Failure:Cause:%s";
    private static final String METRIC_NAME_FMT_OPERATION_LATENCY = "%s:Latency";
    private static final String METRIC_NAME_FMT_OPERATION_SUCCESS_LATENCY = "%s:Latency:Success";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY = "%s:Latency:Failure";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_TYPE = "%s:Latency:Failure:Cause:%s";

    /**
     * Joins the Retrofit error kind and the HTTP status, for example HTTP and 404 give HTTP:404.
     */
    private static final String TYPE_FMT_RETROFIT_HTTP_ERROR = "%s:%s";

    private final MetricRecorder mMetricRecorder;

    /**
     * Constructor.
     *
     * @param recorder The MetricRecorder to use to report metrics.
     */
    @Inject
    public MetricsReporter(
            final MetricRecorder recorder) {
        mMetricRecorder = recorder;
    }

    /**
     * @param latency The total latency of the request.
     */
    public void reportGetCardsRequestSuccess(final Long latency) {
        // latency may be null, in which case only counters are recorded.
        reportMetricsForSuccessfulOperation(API_GET_CARDS, latency);
    }

    /**
     * @param latency The latency of the network operation (regardless of success or failure).
     * @param error The RetrofitError instance (could be null).
     */
    public void reportGetCardsRequestFailure(
            final Long latency,
            final RetrofitError error) {
        reportMetricsForFailedOperation(API_GET_CARDS, latency, error);
    }

    void reportMetricsForSuccessfulOperation(final String operationName, final Long latency) {
        // A fresh builder per report; each builder call returns the builder to continue with,
        // which is reassigned at each step.
        PerformanceMetric.Builder event = PerformanceMetric.from(METRIC_SOURCE);

        // Counted on success and on failure alike, so this counter gives the number of calls.
        event = event.incrementCount(operationName);
        final String metricNameOperationSuccess = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS,
                operationName);
        event = event.incrementCount(metricNameOperationSuccess);

        event = addLatencyMetricsForSuccessfulOperation(event, operationName, latency);

        mMetricRecorder.recordMetric(this, event.build());
    }

    PerformanceMetric.Builder addLatencyMetricsForSuccessfulOperation(
            final PerformanceMetric.Builder event,
            final String operationName,
            final Long latency) {
        PerformanceMetric.Builder ongoingEvent = event;
        // With a null latency the builder passes through unchanged; otherwise the same value is
        // recorded twice, as GetCards:Latency and GetCards:Latency:Success.
        if (latency != null) {
            final String metricNameLatency = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_LATENCY, operationName);
            ongoingEvent = ongoingEvent.withElapsedTime(metricNameLatency, latency);

            final String metricNameLatencySuccess = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS_LATENCY,
                    operationName);
            ongoingEvent = ongoingEvent.withElapsedTime(metricNameLatencySuccess, latency);
        }

        return ongoingEvent;
    }

    void reportMetricsForFailedOperation(
            final String operationName,
            final Long latency,
            final RetrofitError error) {
        PerformanceMetric.Builder event = PerformanceMetric.from(METRIC_SOURCE);

        event = event.incrementCount(operationName);
        final String metricNameOperationFailed = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE,
                operationName);
        event = event.incrementCount(metricNameOperationFailed);
        final String metricNameOperationSuccess = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS,
                operationName);
        // Failure events carry the success metric with value 0, so GetCards:Success appears in
        // every event, incremented on success and 0 on failure.
        event = event.withCount(metricNameOperationSuccess, 0L);

        // A null error, as when the failure was not a RetrofitError, skips the cause counter but
        // still counts the failure.
        if (error != null) {
            final String compactCause = getCompactRetrofitErrorRepresentation(error);
            final String metricNameOperationFailedWithCause = String.format(Locale.US,
                    METRIC_NAME_FMT_OPERATION_FAILURE_WITH_TYPE, operationName, compactCause);
            event = event.incrementCount(metricNameOperationFailedWithCause);
        }

        // The timers use the same error, so the cause in the timer name matches the cause counter.
        event = addLatencyMetricsForFailedOperation(event, operationName, latency, error);

        mMetricRecorder.recordMetric(this, event.build());
    }

    PerformanceMetric.Builder addLatencyMetricsForFailedOperation(
            final PerformanceMetric.Builder event,
            final String operationName,
            final Long latency,
            final RetrofitError error) {
        PerformanceMetric.Builder ongoingEvent = event;

        // Timers need a latency; the cause timer also needs a non-null error, so a null latency
        // drops all three timers even when the cause is known.
        if (latency != null) {
            final String metricNameLatency = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_LATENCY, operationName);
            ongoingEvent = ongoingEvent.withElapsedTime(metricNameLatency, latency);

            final String metricNameLatencyFailure = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY,
                    operationName);
            ongoingEvent = ongoingEvent.withElapsedTime(metricNameLatencyFailure, latency);

            if (error != null) {
                final String compactCause = getCompactRetrofitErrorRepresentation(error);
                final String metricNameLatencyFailureWithCause = String.format(Locale.US,
                        METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_TYPE, operationName, compactCause);
                ongoingEvent = ongoingEvent.withElapsedTime(metricNameLatencyFailureWithCause, latency);
            }
        }

        return ongoingEvent;
    }

    /**
     * HTTP errors include the response status, for example kind HTTP with status 500 gives
     * HTTP:500; every other kind, such as NETWORK or CONVERSION, is reported by its enum name
     * alone.
     */
    String getCompactRetrofitErrorRepresentation(final RetrofitError error) {
        final RetrofitError.Kind kind = error.getKind();
        final String compactCause;

        if (RetrofitError.Kind.HTTP == kind) {
            final Response response = error.getResponse();
            final String errorCode = Integer.toString(response.getStatus());
            compactCause = String.format(TYPE_FMT_RETROFIT_HTTP_ERROR, kind.name(), errorCode);
        } else {
            compactCause = kind.name();
        }

        return compactCause;
    }
}
