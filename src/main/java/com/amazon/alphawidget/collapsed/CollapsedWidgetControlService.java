package com.amazon.alphawidget.collapsed;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.amazon.alphawidget.collapsed.events.ClickEvent;
import com.amazon.alphawidget.collapsed.events.ClickEventMetricsReporter;
import com.amazon.alphawidget.collapsed.events.ClickTarget;
import com.amazon.alphawidget.collapsed.navigation.NavigationAction;
import com.amazon.alphawidget.collapsed.navigation.NavigationHandler;
import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.contentwidget.R;

import dagger.Subcomponent;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Service which supports navigation through Collapsed widgets.
 */
public class CollapsedWidgetControlService extends IntentService {
    /**
     * The action and extra keys carry the fully qualified class name as a prefix. For example, the
     * action is
     * "com.amazon.alphawidget.collapsed.CollapsedWidgetControlService.ACTION_NAVIGATE_CARD".
     */
    private static final String TAG = LogUtils.getTag(CollapsedWidgetControlService.class);

    private static final String CLICK_EVENT_METRIC_SOURCE = "CollapsedWidgetOnClickActivity";

    private static final String INTENT_PROPERTIES_NAMESPACE = CollapsedWidgetControlService.class.getName();
    private static final String INTENT_PROPERTIES_FORMAT = "%s.%s";
    static final String ACTION_NAVIGATE_CARD = String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE, "ACTION_NAVIGATE_CARD");
    static final String EXTRA_NAVIGATION_ACTION = String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE, "NAVIGATION_ACTION");
    /**
     * Only ServiceHelper sets this extra. When it is absent, onHandleIntent reads false and treats
     * the intent as manual navigation.
     */
    private static final String EXTRA_IS_AUTO_ROTATION = String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE, "IS_AUTO_ROTATION");

    private AutoRotationManager.ReceiverHelper mAutoRotationHelper;
    private ClickEventMetricsReporter mClickEventMetricsReporter;
    private CollapsedWidgetState mCollapsedWidgetState;
    private HeartbeatMetricRecorder mHeartbeatMetricRecorder;
    private NavigationHandler mNavigationHandler;
    private Resources mResources;
    private RotationFrequencyUtil mRotationFrequencyUtil;

    public CollapsedWidgetControlService() {
        super(CollapsedWidgetControlService.class.getName());
    }

    @Override
    public void onCreate() {
        LogUtils.logD(TAG, "onCreate()");
        super.onCreate();
        // Every field used by onHandleIntent is assigned here. IntentService runs onHandleIntent
        // on its worker thread, one intent at a time, after onCreate.
        final ClassSubcomponent classSubcomponent = PackageComponentHolder.getPackageComponent()
                .getCollapsedWidgetControlServiceClassSubcomponent();
        mAutoRotationHelper = classSubcomponent.getAutoRotationHelper();
        mClickEventMetricsReporter = classSubcomponent.getClickEventMetricsReporter();
        mCollapsedWidgetState = classSubcomponent.getCollapsedWidgetState();
        mHeartbeatMetricRecorder = classSubcomponent.getHeartbeatMetricRecorder();
        mNavigationHandler = classSubcomponent.getNavigationHandler();
        mResources = classSubcomponent.getResources();
        mRotationFrequencyUtil = classSubcomponent.getRotationFrequencyUtil();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        LogUtils.logD(TAG, "onHandleIntent(...)");

        if (intent == null) {
            LogUtils.logE(TAG, "NavigationAsyncTask received a null Intent");
            return;
        }

        if (!ACTION_NAVIGATE_CARD.equals(intent.getAction())) {
            LogUtils.logW(TAG, "Received an Intent with unsupported action '" + intent.getAction() + "'");
            return;
        }

        // The default of -1 and any other negative id are rejected. Zero is accepted.
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (appWidgetId < 0) {
            LogUtils.logW(TAG, "Received intent requesting navigation that doesn't include the appWidgetId");
            return;
        }

        final NavigationAction action;
        try {
            // Enum.valueOf throws NullPointerException when the extra is missing and
            // IllegalArgumentException for an unknown name. Both are caught below.
            action = NavigationAction.valueOf(intent.getStringExtra(EXTRA_NAVIGATION_ACTION));
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtils.logW(TAG, "Received intent requesting navigation that doesn't include a valid NavigationAction");
            return;
        }

        // For auto-rotation, we need to check if we're past the minimum rotation interval before auto-rotating.
        final long navigateTimeMillis = System.currentTimeMillis();
        // The resource value is compared as milliseconds against the wall-clock gap since the last
        // navigation. For example, with an interval of 60000 and a last navigation 40000 ms ago,
        // 40000 < 60000, so the rotation is dropped. If the clock has moved backwards, the gap is
        // negative and the rotation is also dropped.
        if (intent.getBooleanExtra(EXTRA_IS_AUTO_ROTATION, false)) {
            final int mMinAutoRotationInterval = mResources.getInteger(R.integer.auto_rotation_alarm_interval);
            final long lastNavigationTime = mCollapsedWidgetState.getLatestNavigationTime(appWidgetId);
            final long timeSinceLastNavigation = navigateTimeMillis - lastNavigationTime;
            if (timeSinceLastNavigation < mMinAutoRotationInterval) {
                LogUtils.logV(TAG, "Ignoring auto-rotation before minimum interval");
                return;
            }
        } else {
            // Manual navigation reschedules the next auto rotation.
            mAutoRotationHelper.scheduleNextRotation();
            // Intents from createNavigateToFirstIntent and createRefreshIntent carry no
            // auto-rotation extra. They land here, so they also reschedule rotation, but
            // emitClickMetric records nothing for them.
            emitClickMetric(action, appWidgetId);
        }

        // Both manual and automatic navigation stamp the time. The next auto-rotation check
        // therefore measures from whichever came last.
        mCollapsedWidgetState.recordLatestNavigationTime(appWidgetId, navigateTimeMillis);
        mNavigationHandler.navigate(appWidgetId, action);
        // Sending a heartbeat here is throttled per widget by MetricThrottler. That throttler must
        // run off the UI thread, which holds on this worker thread.
        mHeartbeatMetricRecorder.sendHeartbeats(Collections.singletonList(appWidgetId));
        mRotationFrequencyUtil.logActiveUserMetrics(this);

    }

    /**
     * Only GO_TO_NEXT and GO_TO_PREVIOUS map to a ClickTarget. Every other action returns without
     * recording.
     */
    private void emitClickMetric(final NavigationAction action, final int appWidgetId) {
        final ClickTarget target;
        switch (action) {
            case GO_TO_NEXT:
                target = ClickTarget.BTN_NAVIGATE_FORWARD;
                break;
            case GO_TO_PREVIOUS:
                target = ClickTarget.BTN_NAVIGATE_BACK;
                break;
            default:
                return;
        }
        final ClickEvent event = new ClickEvent(target, appWidgetId);
        mClickEventMetricsReporter.recordClickEvent(CLICK_EVENT_METRIC_SOURCE, event);
    }

    /**
     * A Dagger {@link Subcomponent} interface for the {@link CollapsedWidgetControlService} class.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        AutoRotationManager.ReceiverHelper getAutoRotationHelper();
        ClickEventMetricsReporter getClickEventMetricsReporter();
        CollapsedWidgetState getCollapsedWidgetState();
        HeartbeatMetricRecorder getHeartbeatMetricRecorder();
        NavigationHandler getNavigationHandler();
        Resources getResources();
        RotationFrequencyUtil getRotationFrequencyUtil();
    }

    /**
     * Helper class to create {@link Intent}s for navigating through collapsed widgets.
     */
    public static class ServiceHelper {
        /**
         * PendingIntent matching ignores extras, and every intent here shares the same action and
         * class. The pending intents also carry a data URI built from their extras, which keeps
         * widgets and directions apart even when request codes coincide. The +1 keeps widget
         * 0 from getting 0 for both directions: widget 0 gives 233 and 491, widget 1 gives 466 and
         * 982.
         */
        private static final int PENDING_INTENT_REQUEST_CODE_NEXT_CARD = 233;
        private static final int PENDING_INTENT_REQUEST_CODE_PREVIOUS_CARD = 491;

        private final Context mContext;

        @Inject public ServiceHelper(final Context context) {
            mContext = context;
        }

        /**
         * @param appWidgetId The AppWidgetId to provide in the {@link Intent}
         * @return A {@link PendingIntent} which tells the {@link CollapsedWidgetControlService} to move to the next
         * card in the collapsed widget
         */
        public PendingIntent createNavigateForwardPendingIntent(final int appWidgetId) {
            // Pending intents shown on the widget are always manual. Auto-rotation intents come
            // from createNavigateForwardIntent with true.
            final Intent intent = createNavigateForwardIntent(appWidgetId, false);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            final int requestCode = (appWidgetId + 1) * PENDING_INTENT_REQUEST_CODE_NEXT_CARD;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code.
            return PendingIntent.getService(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * @param appWidgetId The AppWidgetId to provide in the {@link Intent}
         * @param isAutoRotation Whether the {@link Intent} should indicate that it's triggered by auto-rotation
         * @return An {@link Intent} which tells the {@link CollapsedWidgetControlService} to move to the next
         * card in the collapsed widget
         */
        public Intent createNavigateForwardIntent(final int appWidgetId, boolean isAutoRotation) {
            LogUtils.logD(TAG, "getPendingIntentForNextCard(" + appWidgetId + ", " + isAutoRotation + ")");
            final Intent intent = getBaseIntent(NavigationAction.GO_TO_NEXT, appWidgetId);
            intent.putExtra(EXTRA_IS_AUTO_ROTATION, isAutoRotation);
            return intent;
        }

        /**
         * @param appWidgetId The AppWidgetId to provide in the {@link Intent}
         * @return A {@link PendingIntent} which tells the {@link CollapsedWidgetControlService} to move to the previous
         * card in the collapsed widget
         */
        public PendingIntent createNavigateBackPendingIntent(final int appWidgetId) {
            LogUtils.logD(TAG, "getPendingIntentForPreviousCard(" + appWidgetId + ")");
            final Intent intent = getBaseIntent(NavigationAction.GO_TO_PREVIOUS, appWidgetId);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            final int requestCode = (appWidgetId + 1) * PENDING_INTENT_REQUEST_CODE_PREVIOUS_CARD;
            return PendingIntent.getService(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /** Generate an {@link Intent} which will navigate to the first card in the collapsed widget for this
         * appWidgetId. */
        public Intent createNavigateToFirstIntent(final int appWidgetId) {
            LogUtils.logD(TAG, "requestNavigateToFirstCard(" + appWidgetId + ")");
            return getBaseIntent(NavigationAction.GO_TO_FIRST, appWidgetId);
        }

        /** Generate an {@link Intent} which will refresh the content for this appWidgetId. */
        public Intent createRefreshIntent(final int appWidgetId) {
            LogUtils.logD(TAG, "requestRefresh(" + appWidgetId + ")");
            return getBaseIntent(NavigationAction.REFRESH, appWidgetId);
        }

        /**
         * Every intent names the service class explicitly and carries the action, the widget id,
         * and the NavigationAction as its name() string. onHandleIntent parses that string back
         * with valueOf.
         */
        private Intent getBaseIntent(final NavigationAction navigationAction, final int appWidgetId) {
            final Intent intent = new Intent();
            intent.setAction(ACTION_NAVIGATE_CARD);
            intent.setClass(mContext, CollapsedWidgetControlService.class);
            intent.putExtra(EXTRA_NAVIGATION_ACTION, navigationAction.name());
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            return intent;
        }
    }
}
