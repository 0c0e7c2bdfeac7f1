package com.amazon.content.metrics;

import android.util.Pair;

import com.amazon.content.utils.metrics.MetricRecorder;

import java.util.concurrent.TimeUnit;

/**
 * Utility class to instantiate an object to help recording metrics for active Android users
 */
public class ActiveUsersMetricsUtil extends FrequencyMetricsUtil {

    /**
     * Fixed window lengths in milliseconds, e.g. one day = 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY_IN_MILLIS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    private static final long WEEK_IN_MILLIS = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
    /**
     * A "month" is always 30 days and a "year" 365 days, not calendar periods; 30 days =
     * 2,592,000,000 ms.
     */
    private static final long MONTH_IN_MILLIS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);
    private static final long YEAR_IN_MILLIS = TimeUnit.MILLISECONDS.convert(365, TimeUnit.DAYS);

    /**
     * Constructor for {@link ActiveUsersMetricsUtil}
     * @param metricRecorder the metricRecorder this object should write to
     */
    public ActiveUsersMetricsUtil(MetricRecorder metricRecorder) {
        // Each pair gives a metric name with its window length in milliseconds.
        super(metricRecorder, "ActiveUsersMetricsUtil",
                new Pair<String, Long>("active_daily_user", DAY_IN_MILLIS),
                new Pair<String, Long>("active_weekly_user", WEEK_IN_MILLIS),
                new Pair<String, Long>("active_monthly_user", MONTH_IN_MILLIS),
                new Pair<String, Long>("active_yearly_user", YEAR_IN_MILLIS));
    }
}
