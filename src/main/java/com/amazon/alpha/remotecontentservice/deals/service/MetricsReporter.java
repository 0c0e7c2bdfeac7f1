/*
 * Records success and failure metrics for the GetDealMetadata and GetDeals service calls. Each
 * public report method picks the operation name and forwards to a shared success routine or
 * failure routine. That routine builds one PerformanceMetric event under the source name, adds
 * counters, and passes the builder to a latency helper that adds elapsed-time entries. The event
 * is then recorded once through MetricRecorder. Metric names come from format patterns, extended
 * with a compact query profile (its first deal type) when one exists and, for failures, with a
 * compact form of the Retrofit error.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.dcs.model.v2.QueryProfile;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
class MetricsReporter {

    /**
     * Operation names; each one becomes the first segment of every metric name built for it.
     */
    private static final String API_GET_DEAL_METADATA = "GetDealMetadata";
    private static final String API_GET_DEALS = "GetDeals";
    /**
     * Name patterns: the first %s is the operation, the second %s in profile variants is the
     * compact profile, and the last %s in Cause variants is the compact error. For example,
     * "%s:%s:Latency:Failure:Cause:%s" with GetDealMetadata, BEST_DEAL and HTTP:500 gives
     * GetDealMetadata:BEST_DEAL:Latency:Failure:Cause:HTTP:500.
     */
    private static final String METRIC_NAME_FMT_OPERATION_LATENCY = "%s:Latency";
    private static final String METRIC_NAME_FMT_OPERATION_LATENCY_WITH_QUERY_PROFILE = "%s:%s:Latency";
    private static final String METRIC_NAME_FMT_OPERATION_SUCCESS_LATENCY = "%s:Latency:Success";
    private static final String METRIC_NAME_FMT_OPERATION_SUCCESS_LATENCY_WITH_QUERY_PROFILE = "%s:%s:Latency:Success";
    private static final String METRIC_NAME_FMT_OPERATION_SUCCESS = "%s:Success";
    private static final String METRIC_NAME_FMT_OPERATION_SUCCESS_WITH_QUERY_PROFILE = "%s:%s:Success";
    private static final String METRIC_NAME_FMT_OPERATION_WITH_QUERY_PROFILE = "%s:%s";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY = "%s:Latency:Failure";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_TYPE = "%s:Latency:Failure:Cause:%s";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_QUERY_PROFILE = "%s:%s:Latency:Failure";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_QUERY_PROFILE_AND_TYPE = "%s:%s:Latency:Failure:Cause:%s";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE = "%s:Failure";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_WITH_TYPE = "%s:Failure:Cause:%s";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_WITH_QUERY_PROFILE = "%s:%s:Failure";
    private static final String METRIC_NAME_FMT_OPERATION_FAILURE_WITH_QUERY_PROFILE_AND_TYPE = "%s:%s:Failure:Cause:%s";
    /**
     * Every event is created under this source name.
     */
    private static final String METRIC_SOURCE = "DealContentService";
    /**
     * Pattern for HTTP errors: the kind name followed by the status code, for example HTTP:404.
     */
    private static final String TYPE_FMT_RETROFIT_HTTP_ERROR = "%s:%s";

    private static final String TAG = "DealsSvcMetricsReporter";

    private final MetricRecorder mMetricRecorder;

    @Inject
    public MetricsReporter(@NonNull final MetricRecorder metricRecorder) {
        mMetricRecorder = metricRecorder;
    }

    /**
     * Per-profile metrics are added only when the profile yields a non-empty first deal type.
     * Timing metrics are added only when latency is non-null.
     */
    public void reportGetDealMetadataRequestSuccess(
            @Nullable final QueryProfile queryProfile,
            @Nullable final Long latency) {
        reportMetricsForSuccessfulOperation(API_GET_DEAL_METADATA, queryProfile, latency);
    }

    public void reportGetDealMetadataRequestFailure(
            @Nullable final QueryProfile queryProfile,
            @Nullable final Long latency,
            @Nullable final RetrofitError cause) {
        reportMetricsForFailedOperation(API_GET_DEAL_METADATA, queryProfile, latency, cause);
    }

    /**
     * GetDeals passes no query profile, so only the plain and Success names are produced.
     */
    public void reportGetDealsRequestSuccess(@Nullable final Long latency) {
        reportMetricsForSuccessfulOperation(API_GET_DEALS, null, latency);
    }

    public void reportGetDealsRequestFailure(
            @Nullable final Long latency,
            @Nullable final RetrofitError cause) {
        reportMetricsForFailedOperation(API_GET_DEALS, null, latency, cause);
    }

    /**
     * Worked example: GetDealMetadata with deal types [DEAL_OF_THE_DAY] and latency 120 increments
     * GetDealMetadata, GetDealMetadata:Success, GetDealMetadata:DEAL_OF_THE_DAY and
     * GetDealMetadata:DEAL_OF_THE_DAY:Success. The helper then adds 120 under
     * GetDealMetadata:Latency, GetDealMetadata:Latency:Success,
     * GetDealMetadata:DEAL_OF_THE_DAY:Latency and GetDealMetadata:DEAL_OF_THE_DAY:Latency:Success.
     */
    void reportMetricsForSuccessfulOperation(
            @NonNull final String operation,
            @Nullable final QueryProfile queryProfile,
            @Nullable final Long latency) {
        PerformanceMetric.Builder event = PerformanceMetric.from(METRIC_SOURCE);

        // The bare operation counter is bumped on both the success path and the failure path, so
        // it counts every reported call.
        event = event.incrementCount(operation);

        final String metricNameOperationSuccess = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS, operation);
        event = event.incrementCount(metricNameOperationSuccess);

        final String compactQueryProfile = getCompactQueryProfileRepresentation(queryProfile);
        if (!TextUtils.isEmpty(compactQueryProfile)) {
            final String metricNameOperationWithProfile = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_WITH_QUERY_PROFILE, operation, compactQueryProfile);
            event = event.incrementCount(metricNameOperationWithProfile);

            final String metricNameOperationSuccessWithProfile = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS_WITH_QUERY_PROFILE, operation, compactQueryProfile);
            event = event.incrementCount(metricNameOperationSuccessWithProfile);
        }

        // Latency entries are added to the same builder, so counters and timings end up in one
        // event.
        event = addLatencyMetricsForSuccessfulOperation(event, operation, queryProfile, latency);

        // The event is built and recorded once per report, after all counters and timings have
        // been added.
        mMetricRecorder.recordMetric(this, event.build());
    }

    /**
     * Returns the builder with timing entries added; with a null latency, the builder is returned
     * as passed in. The overall and Success latency names are always added together, and the
     * profile-scoped pair is added only when a compact profile exists.
     */
    @VisibleForTesting
    PerformanceMetric.Builder addLatencyMetricsForSuccessfulOperation(
            @NonNull PerformanceMetric.Builder event,
            @NonNull final String operation,
            @Nullable final QueryProfile queryProfile,
            @Nullable final Long latency) {
        if (latency != null) {
            String metricNameLatency = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_LATENCY, operation);
            event = event.withElapsedTime(metricNameLatency, latency);

            final String metricNameLatencySuccess = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS_LATENCY, operation);
            event = event.withElapsedTime(metricNameLatencySuccess, latency);

            final String compactQueryProfile = getCompactQueryProfileRepresentation(queryProfile);
            if (!TextUtils.isEmpty(compactQueryProfile)) {
                metricNameLatency = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_LATENCY_WITH_QUERY_PROFILE, operation, compactQueryProfile);
                event = event.withElapsedTime(metricNameLatency, latency);

                final String metricNameLatencySuccessWithProfile = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS_LATENCY_WITH_QUERY_PROFILE, operation, compactQueryProfile);
                event = event.withElapsedTime(metricNameLatencySuccessWithProfile, latency);
            }
        }

        return event;
    }

    /**
     * Mirrors the success path, using Failure names plus Cause names when an error is given.
     * Example: GetDeals with latency 80 and an HTTP 503 error increments GetDeals,
     * GetDeals:Failure and GetDeals:Failure:Cause:HTTP:503, and sets GetDeals:Success to 0. It
     * then times GetDeals:Latency, GetDeals:Latency:Failure and
     * GetDeals:Latency:Failure:Cause:HTTP:503.
     */
    void reportMetricsForFailedOperation(
            @NonNull String operation,
            @Nullable final QueryProfile queryProfile,
            @Nullable final Long latency,
            @Nullable final RetrofitError cause) {
        PerformanceMetric.Builder event = PerformanceMetric.from(METRIC_SOURCE);

        event = event.incrementCount(operation);

        final String metricNameOperationFailed = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE, operation);
        event = event.incrementCount(metricNameOperationFailed);

        final String metricNameOperationSuccess = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_SUCCESS, operation);
        // The success counter is written with an explicit 0 instead of being incremented, so
        // failure events still carry a Success entry.
        event = event.withCount(metricNameOperationSuccess, 0L);

        // With a null cause, the cause counter is skipped and only the generic Failure counter
        // remains.
        if (cause != null) {
            final String compactCause = getCompactRetrofitErrorRepresentation(cause);
            final String metricNameOperationFailedWithCause = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_WITH_TYPE, operation, compactCause);
            event = event.incrementCount(metricNameOperationFailedWithCause);
        }

        final String compactQueryProfile = getCompactQueryProfileRepresentation(queryProfile);
        if (!TextUtils.isEmpty(compactQueryProfile)) {
            final String metricNameOperationWithProfile = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_WITH_QUERY_PROFILE, operation, compactQueryProfile);
            event = event.incrementCount(metricNameOperationWithProfile);

            final String metricNameOperationFailureWithProfile = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_WITH_QUERY_PROFILE, operation, compactQueryProfile);
            event = event.incrementCount(metricNameOperationFailureWithProfile);

            // The profile-and-cause counter needs both a compact profile and a non-null cause.
            if (cause != null) {
                final String compactCause = getCompactRetrofitErrorRepresentation(cause);
                final String metricNameLatencyFailedWithCause = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_WITH_QUERY_PROFILE_AND_TYPE, operation, compactQueryProfile, compactCause);
                event = event.incrementCount(metricNameLatencyFailedWithCause);
            }
        }

        event = addLatencyMetricsForFailedOperation(event, operation, queryProfile, latency, cause);

        mMetricRecorder.recordMetric(this, event.build());
    }

    /**
     * Adds failure timings only when latency is non-null. It always adds the overall and Failure
     * latency names, adds the Cause variant when a cause is given, and adds the same set scoped to
     * the compact profile when one exists. That makes at most six entries.
     */
    @VisibleForTesting
    PerformanceMetric.Builder addLatencyMetricsForFailedOperation(
            @NonNull PerformanceMetric.Builder event,
            @NonNull final String operation,
            @Nullable final QueryProfile queryProfile,
            @Nullable final Long latency,
            @Nullable final RetrofitError cause) {
        if (latency != null) {
            String metricNameLatency = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_LATENCY, operation);
            event = event.withElapsedTime(metricNameLatency, latency);

            final String metricNameLatencyFailure = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY, operation);
            event = event.withElapsedTime(metricNameLatencyFailure, latency);

            if (cause != null) {
                final String compactCause = getCompactRetrofitErrorRepresentation(cause);
                final String metricNameLatencyFailureWithCause = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_TYPE, operation, compactCause);
                event = event.withElapsedTime(metricNameLatencyFailureWithCause, latency);
            }

            final String compactQueryProfile = getCompactQueryProfileRepresentation(queryProfile);
            if (!TextUtils.isEmpty(compactQueryProfile)) {
                metricNameLatency = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_LATENCY_WITH_QUERY_PROFILE, operation, compactQueryProfile);
                event = event.withElapsedTime(metricNameLatency, latency);

                final String metricNameLatencyFailureWithProfile = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_QUERY_PROFILE, operation, compactQueryProfile);
                event = event.withElapsedTime(metricNameLatencyFailureWithProfile, latency);

                if (cause != null) {
                    final String compactCause = getCompactRetrofitErrorRepresentation(cause);
                    final String metricNameLatencyFailedWithCause = String.format(Locale.US, METRIC_NAME_FMT_OPERATION_FAILURE_LATENCY_WITH_QUERY_PROFILE_AND_TYPE, operation, compactQueryProfile, compactCause);
                    event = event.withElapsedTime(metricNameLatencyFailedWithCause, latency);
                }
            }
        }

        return event;
    }

    /**
     * Reduces a profile to its first deal type; for example, [BEST_DEAL] gives BEST_DEAL. Returns
     * null for a null profile, a null or empty type list, or an empty first entry, and callers
     * then skip every profile-scoped metric.
     */
    @VisibleForTesting
    String getCompactQueryProfileRepresentation(@Nullable final QueryProfile queryProfile) {
        if (queryProfile == null) {
            return null;
        }

        final List<String> queryTypes = queryProfile.getDealTypes();

        if (queryTypes == null || queryTypes.isEmpty()) {
            return null;
        }

        final String compact = queryTypes.get(0);

        // When several types are given, only the first names the metrics. The rest are ignored
        // after a warning, so per-profile counts credit the call to that first type alone.
        if (queryTypes.size() > 1) {
            Log.w(TAG, "Multiple Deal types were specified in a single operation; using the first.");
        }

        if (TextUtils.isEmpty(compact)) {
            return null;
        } else {
            return compact;
        }
    }

    /**
     * Turns an error into its Retrofit kind name, adding the status code for HTTP errors. An HTTP
     * 404 gives HTTP:404, and a network failure gives NETWORK.
     */
    @VisibleForTesting
    String getCompactRetrofitErrorRepresentation(@NonNull final RetrofitError error) {
        String result;
        final RetrofitError.Kind kind = error.getKind();
        if (RetrofitError.Kind.HTTP == kind) {
            final Response response = error.getResponse();
            final String errorCode = Integer.toString(response.getStatus());
            // Both arguments are already strings, so the missing Locale here does not change the
            // result.
            result = String.format(TYPE_FMT_RETROFIT_HTTP_ERROR, kind.name(), errorCode);
        } else {
            result = kind.name();
        }
        return result;
    }

}
