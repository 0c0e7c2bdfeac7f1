package com.amazon.alphawidget.collapsed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.UserManager;

import com.amazon.alphawidget.metrics.WidgetHeartbeatMetric;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.contentwidget.R;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Utility for recording Widget Heartbeat metrics.
 */
public class HeartbeatMetricRecorder {
    private final MetricRecorder mMetricRecorder;
    private final MetricThrottler mMetricThrottler;
    private final UserManager mUserManager;
    private final WidgetHeartbeatMetric.Factory mWidgetHeartbeatMetricFactory;

    /**
     * The throttler decides whether a heartbeat is sent. The user serial number and widget id go
     * into each metric.
     */
    @Inject public HeartbeatMetricRecorder(final MetricRecorder metricRecorder,
                                    final MetricThrottler metricThrottler,
                                    final UserManager userManager,
                                    final WidgetHeartbeatMetric.Factory widgetHeartbeatMetricFactory) {
        mMetricRecorder = metricRecorder;
        mMetricThrottler = metricThrottler;
        mUserManager = userManager;
        mWidgetHeartbeatMetricFactory = widgetHeartbeatMetricFactory;
    }

    /**
     * Records a heartbeat metric for each given widget, unless the {@link MetricThrottler} says one was emitted
     * too recently.
     */
    public void sendHeartbeats(final List<Integer> appWidgetIds) {
        // Unboxing throws NullPointerException on a null element. An empty list sends nothing.
        for (final int appWidgetId : appWidgetIds) {
            // Both throttler calls assert they are not on the UI thread, so sendHeartbeats must be
            // called off it.
            if (mMetricThrottler.shouldEmitMetric(appWidgetId)) {
                mMetricRecorder.recordMetric(
                        this,
                        mWidgetHeartbeatMetricFactory.build(
                                mUserManager.getSerialNumberForUser(android.os.Process.myUserHandle()),
                                appWidgetId
                        )
                );
                // The throttle window starts only after a metric was actually recorded.
                mMetricThrottler.notifyMetricEmitted(appWidgetId);
            }
        }
    }

    /**
     * Utility for throttling Heartbeat Metrics.
     * <p/>
     * The last emission time of each widget is kept in memory as relative (elapsed realtime) milliseconds and
     * persisted to disk as wall clock milliseconds.
     * <p/>
     * It is up to a caller to use {@link MetricThrottler#shouldEmitMetric(int)} prior to emitting a metric.  If the
     * metric is emitted, then the caller should call {@link MetricThrottler#notifyMetricEmitted(int)}.
     */
    @Singleton
    public static class MetricThrottler {
        private static final String TAG = "MetricThrottler";
        static final int RESOURCE_ID_INTERVAL_BETWEEN_METRICS = R.integer.com_amazon_alphawidget_collapsed_heartbeat_metric_period;
        static final String SHARED_PREFERENCES_NAME = "com.amazon.alphawidget.collapsed.HeartbeatMetricRecorder";

        private final AppWidgetHelper mAppWidgetHelper;
        private final Clock mClock;
        private final Context mContext;
        private final UiThreadHelper mUiThreadHelper;
        /**
         * Read once at construction and compared in milliseconds against mClock.elapsedRealtime().
         */
        private final int mIntervalBetweenMetrics;

        /**
         * Disk is read lazily, on the first throttler call, so construction does no disk I/O.
         * Until then the map is null.
         */
        private boolean mHasBeenInitialized;
        private Map<Integer, Long> mLastHeartbeatRelativeTimes;

        @Inject public MetricThrottler(final AppWidgetHelper appWidgetHelper,
                                final Clock clock,
                                final Context context,
                                final Resources resources,
                                final UiThreadHelper uiThreadHelper) {
            mAppWidgetHelper = appWidgetHelper;
            mClock = clock;
            mContext = context;
            mUiThreadHelper = uiThreadHelper;
            mIntervalBetweenMetrics = resources.getInteger(RESOURCE_ID_INTERVAL_BETWEEN_METRICS);
            mHasBeenInitialized = false;
        }

        /**
         * @return True, if the metric has not been emitted within specified window of time. False, otherwise.
         */
        public boolean shouldEmitMetric(final int appWidgetId) {
            initializeInternalState();

            final Long lastHeartbeatRelativeTime = mLastHeartbeatRelativeTimes.get(appWidgetId);
            // A widget with no entry always emits. For example, with an interval of 3600000, a
            // last emission at 1000000 and now at 4600000, 4600000 - 3600000 >= 1000000, so the
            // metric emits exactly at the boundary.
            return (lastHeartbeatRelativeTime == null
                    || (mClock.elapsedRealtime() - mIntervalBetweenMetrics) >= lastHeartbeatRelativeTime);
        }

        /**
         * Records the time that the metric was emitted to disk and in memory.
         */
        public void notifyMetricEmitted(final int appWidgetId) {
            initializeInternalState();

            // Memory keeps the relative time and disk keeps wall-clock time, as the class comment
            // describes. readLastHeartbeatTimesFromDisk converts between them.
            final long wallClockTimeMillis = mClock.currentTimeMillis();
            final long uptimeMillis = mClock.elapsedRealtime();

            mLastHeartbeatRelativeTimes.put(appWidgetId, uptimeMillis);
            // The key is the widget id in decimal, which Integer.parseInt reads back on load.
            // apply() writes asynchronously.
            getSharedPreferences().edit().putLong(Integer.toString(appWidgetId), wallClockTimeMillis).apply();
        }

        /**
         * If we haven't already, reads the last metric times from disk and stores them in memory.
         */
        private void initializeInternalState() {
            // The assertion runs on every call, not just the first, so every entry point must stay
            // off the UI thread.
            mUiThreadHelper.assertNotOnUiThread();

            if (!mHasBeenInitialized) {
                mHasBeenInitialized = true;
                mLastHeartbeatRelativeTimes = readLastHeartbeatTimesFromDisk();
            }
        }

        /**
         * Valid only after a shouldEmitMetric or notifyMetricEmitted call. Before that the map is
         * null, and ImmutableMap.copyOf rejects it.
         */
        Map<Integer, Long> getLastHeartbeatRelativeTimes() {
            return ImmutableMap.copyOf(mLastHeartbeatRelativeTimes);
        }

        /**
         * Reads the last heartbeat metric times from disk and returns them as map of app widget ids mapped to times in
         * relative milliseconds.
         * Only adds entries for appWidgetIds that are currently in use.
         *
         * @return Map of last heartbeat metric times in relative milliseconds
         * @see Clock#elapsedRealtime()
         */
        private Map<Integer, Long> readLastHeartbeatTimesFromDisk() {
            final SharedPreferences sharedPreferences = getSharedPreferences();
            // Only ids returned here survive loading. Entries for other ids are deleted from disk.
            final List<Integer> appWidgetIds = mAppWidgetHelper.getActiveWidgetInstanceIds();

            final Map<String, ?> diskContents = getSharedPreferences().getAll();
            final Map<Integer, Long> relativeTimes = new HashMap<>(appWidgetIds.size());

            for (Map.Entry<String, ?> entry : diskContents.entrySet()) {
                // Convert the key to an integer. Skip & remove the record if it's not a valid integer.
                final String key = entry.getKey();
                final int keyValue;
                try {
                    keyValue = Integer.parseInt(key);
                } catch (NumberFormatException ex) {
                    LogUtils.logW(TAG, "Caught a NumberFormatException while loading the heartbeat times from disk", ex);
                    // Malformed keys are deleted from disk so they are not parsed again on the
                    // next load.
                    sharedPreferences.edit().remove(key).apply();
                    continue;
                }

                // Check if the appWidgetId no longer exists, and if so, remove the entry & skip.
                if (!appWidgetIds.contains(keyValue)) {
                    sharedPreferences.edit().remove(key).apply();
                    continue;
                }

                // Skip & remove the record if the value is not a Long data type.
                final Object readValue = entry.getValue();
                if (!(readValue instanceof Long)) {
                    sharedPreferences.edit().remove(key).apply();
                    continue;
                }

                // If the value is negative or in the future, skip the record.
                final long wallClockTimeMillis = (Long) readValue;
                final long nowWallClockTimeMillis = mClock.currentTimeMillis();
                // Negative or future times are skipped but left on disk. The widget then emits at
                // once, and notifyMetricEmitted overwrites the entry.
                if (wallClockTimeMillis < 0 || wallClockTimeMillis > nowWallClockTimeMillis) {
                    continue;
                }

                // Store the record in memory
                final long relativeTimeMillis = mClock.elapsedRealtime() - (nowWallClockTimeMillis - wallClockTimeMillis);
                relativeTimes.put(keyValue, relativeTimeMillis);
            }

            return relativeTimes;
        }

        private SharedPreferences getSharedPreferences() {
            return mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }
}
