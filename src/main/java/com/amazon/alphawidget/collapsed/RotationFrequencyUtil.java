/*
 * Configures the shared frequency-metric logic with four activity windows under one metric source
 * name. The control service calls its logActiveUserMetrics after each navigation that passes its
 * checks.
 */
package com.amazon.alphawidget.collapsed;

import android.util.Pair;

import com.amazon.content.metrics.FrequencyMetricsUtil;
import com.amazon.content.utils.metrics.MetricRecorder;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Frequency metrics for collapsed widget activity at daily, weekly, monthly and yearly intervals.
 */
public class RotationFrequencyUtil extends FrequencyMetricsUtil {

    /**
     * Windows are fixed lengths, not calendar periods: a month is always 30 days and a year 365
     * days. They must be long, because 30 days is 2,592,000,000 ms, which is above the int maximum
     * of 2,147,483,647.
     */
    private static final long DAY_IN_MILLIS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    private static final long WEEK_IN_MILLIS = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
    private static final long MONTH_IN_MILLIS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);
    private static final long YEAR_IN_MILLIS = TimeUnit.MILLISECONDS.convert(365, TimeUnit.DAYS);

    private static final String METRIC_SOURCE_NAME = "RotationFrequencyUtil";
    private static final String METRIC_WIDGET_ACTIVE_DAILY = "collapsed_widget_active_daily";
    private static final String METRIC_WIDGET_ACTIVE_WEEKLY = "collapsed_widget_active_weekly";
    private static final String METRIC_WIDGET_ACTIVE_MONTHLY = "collapsed_widget_active_monthly";
    private static final String METRIC_WIDGET_ACTIVE_YEARLY = "collapsed_widget_active_yearly";

    @Inject
    public RotationFrequencyUtil(final MetricRecorder metricRecorder) {
        // Each Pair ties a metric name to its window in milliseconds, and the pairs are passed in
        // order from daily to yearly.
        super(
                metricRecorder,
                METRIC_SOURCE_NAME,
                Pair.create(METRIC_WIDGET_ACTIVE_DAILY, DAY_IN_MILLIS),
                Pair.create(METRIC_WIDGET_ACTIVE_WEEKLY, WEEK_IN_MILLIS),
                Pair.create(METRIC_WIDGET_ACTIVE_MONTHLY, MONTH_IN_MILLIS),
                Pair.create(METRIC_WIDGET_ACTIVE_YEARLY, YEAR_IN_MILLIS));
    }

}
