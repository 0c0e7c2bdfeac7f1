/*
 * Wraps another ActionExecutor to record metrics around each action. execute and performClick both
 * work the same way. First they record a click metric group for the card component on the expanded
 * page, together with a native application context metric. Then they delegate, and when the
 * delegate returns false they also increment the CardActionFailure count under the
 * InstrumentedActionExecutor source. The delegate's result is returned unchanged.
 */
package com.amazon.alphawidget.adapter;

import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.model.template.Item;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.content.utils.metrics.PerformanceMetric;

public class InstrumentedActionExecutor extends ActionExecutor {
    /**
     * Name of the counter that goes up by one each time the wrapped executor reports failure.
     */
    static final String METRIC_CARD_ACTION_FAILURE = "CardActionFailure";
    static final String METRIC_SOURCE = "InstrumentedActionExecutor";
    private final ActionExecutor mActionExecutor;
    private final MetricRecorder mMetricRecorder;
    private final NativeApplicationContextMetric.Factory mNativeApplicationContextMetricFactory;
    private final UserActionMetricFactory mUserActionMetricFactory;

    public InstrumentedActionExecutor(ActionExecutor actionExecutor, MetricRecorder metricRecorder,
        NativeApplicationContextMetric.Factory nativeApplicationContextMetricFactory,
        UserActionMetricFactory userActionMetricFactory) {
        this.mActionExecutor = actionExecutor;
        this.mMetricRecorder = metricRecorder;
        this.mNativeApplicationContextMetricFactory = nativeApplicationContextMetricFactory;
        this.mUserActionMetricFactory = userActionMetricFactory;
    }

    @Override
    public boolean execute(Item action) {
        // The click is recorded before delegating, so it is counted whether the action then
        // succeeds, fails or throws.
        this.mMetricRecorder
            .recordMetricGroup(this, mUserActionMetricFactory.buildClickMetric(METRIC_SOURCE,
                    UserActionMetricFactory.PageType.EXPANDED, UserActionMetricFactory.Component.CARD),
                mNativeApplicationContextMetricFactory.build());
        boolean actionSuccess = false;
        // A false result adds one to the failure counter. A true result records nothing more.
        if (!this.mActionExecutor.execute(action)) {
            this.mMetricRecorder.recordMetric(this,
                PerformanceMetric.from(METRIC_SOURCE).incrementCount(METRIC_CARD_ACTION_FAILURE).build());
        } else {
            actionSuccess = true;
        }
        return actionSuccess;
    }

    @Override
    public boolean performClick(JsonView clickedView) {
        this.mMetricRecorder.recordMetricGroup(this,
            mUserActionMetricFactory.buildClickMetric(METRIC_SOURCE, UserActionMetricFactory.PageType.EXPANDED,
                UserActionMetricFactory.Component.CARD), mNativeApplicationContextMetricFactory.build());
        boolean actionSuccess = false;
        // Same pattern as execute, applied to a click on a JSON-defined view.
        if (!this.mActionExecutor.performClick(clickedView)) {
            this.mMetricRecorder.recordMetric(this,
                PerformanceMetric.from(METRIC_SOURCE).incrementCount(METRIC_CARD_ACTION_FAILURE).build());
        } else {
            actionSuccess = true;
        }
        return actionSuccess;
    }
}
