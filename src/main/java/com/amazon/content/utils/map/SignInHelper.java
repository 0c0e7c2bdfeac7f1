/*
 * Launches the sign-in activity, either directly or through a PendingIntent, and passes an
 * optional metric source name as an intent extra. MetricsReporter records each sign-in event up to
 * twice: once under the caller's source name when that name is non-empty, and always under a fixed
 * package name so totals add up across callers. The hourly variants append the hour of day, 0 to
 * 23, read from the supplied Calendar to the metric name with no separator. A null or empty source
 * therefore produces only the package-level record.
 */
package com.amazon.content.utils.map;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.content.utils.metrics.DataPoint;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

import java.util.Calendar;
import java.util.Locale;

public class SignInHelper {
    public void showSignInPage(final Context context, final String metricSourceProvided) {
        // The context may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is needed. CLEAR_TASK then
        // clears any existing task before the sign-in activity starts.
        final Intent intent = new Intent(context, SignInActivity.class);

        // If we have a metric source name passed then use it with the SignInActivity
        intent.putExtra("metricSourceProvided", metricSourceProvided);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public PendingIntent getSignInPagePendingIntent(final Context context, final String metricSourceProvided) {
        final Intent resultIntent = new Intent(context, SignInActivity.class);
        resultIntent.putExtra("metricSourceProvided", metricSourceProvided);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls yield the same
        // PendingIntent, with its extras replaced by the latest metric source.
        return PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Wraps a MetricRecorder and turns sign-in events into count metrics. Every report method
     * records under the package name, and additionally under the source name when that source is
     * non-empty.
     */
    public static class MetricsReporter {
        private static final String METRIC_PACKAGE = "com.amazon.content.utils.map.SignInHelper";
        private static final String SIGN_IN_SUCCESS = "SignInSuccess";
        private static final String SIGN_IN_FAILURE = "SignInFailure";
        private static final String SIGN_IN_SHOWN = "SignInShown";
        /**
         * Formatted with Locale.US so digits stay ASCII. For example, code 7 becomes
         * "SignInFailure:7" and code -2 becomes "SignInFailure:-2".
         */
        private static final String SIGN_IN_FAILURE_ERROR_CODE_FORMAT = "SignInFailure:%d";

        /**
         * Shared by every report method; each call records a metric through it.
         */
        private final MetricRecorder mMetricRecorder;

        public MetricsReporter(final MetricRecorder metricRecorder) {
            mMetricRecorder = metricRecorder;
        }

        public void reportSignInSuccess(final String metricSourceProvided) {
            // Report this event under the provided metric source if one was provided
            if (!TextUtils.isEmpty(metricSourceProvided)) {
                mMetricRecorder.recordMetric(
                        this,
                        PerformanceMetric.from(metricSourceProvided)
                                .withData(DataPoint.fromCount(
                                        SIGN_IN_SUCCESS,
                                        1L))
                                .build());
            }
            // Report this event under this package as an aggregated metric
            mMetricRecorder.recordMetric(
                    this,
                    PerformanceMetric.from(METRIC_PACKAGE)
                            .withData(DataPoint.fromCount(
                                    SIGN_IN_SUCCESS,
                                    1L))
                            .build());
        }

        /**
         * Source "Store" with code 7 records SignInFailure and SignInFailure:7 under "Store", then
         * the same two names under the package. A null code records only SignInFailure.
         */
        public void reportSignInFailure(final String metricSourceProvided, final Integer failureErrorCode) {
            // Report this event under the provided metric source if one was provided
            if (!TextUtils.isEmpty(metricSourceProvided)) {
                final PerformanceMetric.Builder performanceMetricBuilder =
                        PerformanceMetric.from(metricSourceProvided)
                                .withData(DataPoint.fromCount(
                                        SIGN_IN_FAILURE,
                                        1L));

                // The per-code count is added to the same metric as the plain failure count, not
                // recorded separately.
                if (failureErrorCode != null) {
                    performanceMetricBuilder.incrementCount(String.format(
                            Locale.US,
                            SIGN_IN_FAILURE_ERROR_CODE_FORMAT,
                            failureErrorCode));
                }

                mMetricRecorder.recordMetric(this, performanceMetricBuilder.build());
            }
            // Report this event under this package as an aggregated metric
            final PerformanceMetric.Builder performanceMetricBuilder =
                    PerformanceMetric.from(METRIC_PACKAGE)
                            .incrementCount(SIGN_IN_FAILURE);

            // The package-level metric gets the same per-code name, so totals per code add up
            // across sources.
            if (failureErrorCode != null) {
                performanceMetricBuilder.incrementCount(String.format(
                        Locale.US,
                        SIGN_IN_FAILURE_ERROR_CODE_FORMAT,
                        failureErrorCode));
            }

            mMetricRecorder.recordMetric(
                    this,
                    performanceMetricBuilder.build());
        }

        /**
         * Called when the sign-in page is about to be shown, so counts include attempts that never
         * complete.
         */
        public void reportSignInShown(final String metricSourceProvided) {
            // Report this event under the provided metric source if one was provided
            if (!TextUtils.isEmpty(metricSourceProvided)) {
                mMetricRecorder.recordMetric(
                        this,
                        PerformanceMetric.from(metricSourceProvided)
                                .incrementCount(SIGN_IN_SHOWN)
                                .build());
            }
            // Report this event under this package as an aggregated metric
            mMetricRecorder.recordMetric(
                    this,
                    PerformanceMetric.from(METRIC_PACKAGE)
                            .incrementCount(SIGN_IN_SHOWN)
                            .build());
        }

        public void reportSignInSuccessHour(final Calendar calendarInstance, final String metricSourceProvided) {
            // HOUR_OF_DAY runs from 0 to 23. At 14:30 the name is "SignInSuccess_Hour14", and at
            // 09:05 it is "SignInSuccess_Hour9", with no zero padding.
            final int currentHour = calendarInstance.get(Calendar.HOUR_OF_DAY);
            final String successHourString = String.format(
                    Locale.US,
                    "%s%d",
                    "SignInSuccess_Hour",
                    currentHour);

            // Report this event under the provided metric source if one was provided
            if (!TextUtils.isEmpty(metricSourceProvided)) {
                mMetricRecorder.recordMetric(
                        this,
                        PerformanceMetric.from(metricSourceProvided)
                                .withData(DataPoint.fromCount(
                                        successHourString,
                                        1L))
                                .build());
            }
            // Report this event under this package as an aggregated metric
            mMetricRecorder.recordMetric(
                    this,
                    PerformanceMetric.from(METRIC_PACKAGE)
                            .withData(DataPoint.fromCount(
                                    successHourString,
                                    1L))
                            .build());
        }

        public void reportSignInFailureHour(final Calendar calendarInstance,
                final String metricSourceProvided,
                final Integer failureErrorCode) {
            // The hour comes from the supplied Calendar, not the current clock.
            final int currentHour = calendarInstance.get(Calendar.HOUR_OF_DAY);
            final String failureHourIdentifier = String.format(
                    Locale.US,
                    "%s%d",
                    "SignInFailure_Hour",
                    currentHour);
            // Include the error code in the hourly metric name when one is known
            final String failureIdentifier;
            // The code and hour are joined with no separator. Code 7 at hour 14 gives
            // "SignInFailure:714", and code 71 at hour 4 gives the same name.
            if (failureErrorCode != null) {
                final String failureIdentifierPrefix = String.format(
                        Locale.US,
                        SIGN_IN_FAILURE_ERROR_CODE_FORMAT,
                        failureErrorCode);
                failureIdentifier = String.format(
                        Locale.US,
                        "%s%d",
                        failureIdentifierPrefix,
                        currentHour);
            } else {
                failureIdentifier = failureHourIdentifier;
            }

            // Report this event under the provided metric source if one was provided
            if (!TextUtils.isEmpty(metricSourceProvided)) {
                final PerformanceMetric.Builder performanceMetricBuilder =
                        PerformanceMetric.from(metricSourceProvided)
                                .withData(DataPoint.fromCount(
                                        failureHourIdentifier,
                                        1L));

                // With a code, both the hourly failure name and the code-plus-hour name are
                // counted on one metric.
                if (failureErrorCode != null) {
                    performanceMetricBuilder.incrementCount(failureIdentifier);
                }

                mMetricRecorder.recordMetric(this, performanceMetricBuilder.build());
            }
            // Report this event under this package as an aggregated metric
            final PerformanceMetric.Builder performanceMetricBuilder =
                    PerformanceMetric.from(METRIC_PACKAGE)
                            .incrementCount(failureHourIdentifier);

            if (failureErrorCode != null) {
                performanceMetricBuilder.incrementCount(failureIdentifier);
            }

            mMetricRecorder.recordMetric(
                    this,
                    performanceMetricBuilder.build());
        }

        public void reportSignInShownHour(final Calendar calendarInstance, final String metricSourceProvided) {
            // Same hour rule as the other hourly methods: at 08:00 the name is
            // "SignInShown_Hour8".
            final int currentHour = calendarInstance.get(Calendar.HOUR_OF_DAY);
            final String signInShownIdentifier = String.format(
                    Locale.US,
                    "%s%d",
                    "SignInShown_Hour",
                    currentHour);

            // Report this event under the provided metric source if one was provided
            if (!TextUtils.isEmpty(metricSourceProvided)) {
                mMetricRecorder.recordMetric(
                        this,
                        PerformanceMetric.from(metricSourceProvided)
                                .incrementCount(signInShownIdentifier)
                                .build());
            }
            // Report this event under this package as an aggregated metric
            mMetricRecorder.recordMetric(
                    this,
                    PerformanceMetric.from(METRIC_PACKAGE)
                            .incrementCount(signInShownIdentifier)
                            .build());
        }
    }
}
