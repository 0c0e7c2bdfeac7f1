/*
 * Turns a ClickEvent into one recorded metric group: a user-action click metric for the collapsed
 * page, tagged with the receiver name and the click target's metrics component, plus a native
 * application context metric. ClickEventActivity calls it once for each click it parses, passing
 * its METRIC_SOURCE as the receiver name.
 */
package com.amazon.alphawidget.collapsed.events;

import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.content.utils.validation.Validator;

import javax.inject.Inject;

/**
 * Reports metrics for click events.
 */
public class ClickEventMetricsReporter {
    private final MetricRecorder mMetricRecorder;
    private final NativeApplicationContextMetric.Factory mNativeApplicationContextMetricFactory;
    private final UserActionMetricFactory mUserActionMetricFactory;

    @Inject
    public ClickEventMetricsReporter(final MetricRecorder metricRecorder,
            final NativeApplicationContextMetric.Factory nativeApplicationContextMetricFactory,
            final UserActionMetricFactory userActionMetricFactory) {
        mMetricRecorder = metricRecorder;
        mNativeApplicationContextMetricFactory = nativeApplicationContextMetricFactory;
        mUserActionMetricFactory = userActionMetricFactory;
    }

    public void recordClickEvent(String eventReceiverName, ClickEvent event) {
        // The name is checked before any metric is built, while a null event instead fails with a
        // NullPointerException at getClickTarget().
        Validator.get().notNullOrEmpty("eventReceiverName", eventReceiverName);

        final ClickTarget eventClickTarget = event.getClickTarget();

        // For example, a BTN_EXPAND click reported by ClickEventActivity yields a click metric
        // built from ("CollapsedWidgetOnClickActivity", COLLAPSED, EXPAND); the reporter itself is
        // passed as the first argument.
        mMetricRecorder.recordMetricGroup(
                this,
                mUserActionMetricFactory.buildClickMetric(
                        eventReceiverName,
                        UserActionMetricFactory.PageType.COLLAPSED,
                        eventClickTarget.toComponentType()
                ),
                mNativeApplicationContextMetricFactory.build()
        );
    }
}
