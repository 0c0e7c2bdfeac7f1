package com.amazon.content.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * An abstraction for a frequency based metric. This class takes in a set of frequencies (in
 * the form of a (metric name, time interval) pair). The class periodically counts how often
 * each metric name is due. The first check emits each metric, and after that each metric is
 * emitted at most once every time interval. The time a metric was last emitted is kept in the
 * default shared preferences.
 * <p/>
 * For example, a class checking for user activity over 4 day, 7 day, 14 day, 30 day and
 * 365 day periods would be instantiated with the following frequencies:
 * ("user_active_4d", 4 days)
 * ("user_active_7d", 7 days)
 * ("user_active_14d", 14 days)
 * ("user_active_30d", 30 days)
 * ("user_active_365d", 365 days)
 * <p/>
 * In debuggable builds the intervals are shortened and the source name gets a "_debug" suffix.
 */
public abstract class FrequencyMetricsUtil {
    /**
     * Prefs key and log tag share the class name; the tag is used only in debuggable builds.
     */
    private static final String TAG = FrequencyMetricsUtil.class.getName();
    /**
     * Marks that no check has been scheduled yet, so the first call to logActiveUserMetrics always
     * schedules one.
     */
    private static final long INVALID_LOG_TIME = 0;
    /**
     * 3,600,000 ms, which is also the upper bound of mMinFrequency.
     */
    private static final long HOUR_IN_MILLIS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);

    /**
     * Prefs key per metric name; for example, "user_active_4d" is stored under
     * "user_active_4d_time".
     */
    private static final String KEY_FORMAT_STRING = "%s_time";
    /**
     * Debug divisor of 48 (2 days in hours), so a 4 day interval of 345,600,000 ms becomes
     * 7,200,000 ms, which is two hours.
     */
    private static final long DEBUG_TIME_INTERVAL =
            TimeUnit.HOURS.convert(2, TimeUnit.DAYS);

    private final MetricRecorder mMetricRecorder;
    /**
     * Keyed by metric name; a repeated name keeps the last interval given.
     */
    private final Map<String, Long> mFrequencies;
    private final String mMetricSourceName;
    private final long mMinFrequency;
    private LogFrequencyMetricsRunnable mRunnable;
    private volatile long mLastLogCheckTime;

    /**
     * Constructor
     * @param metricRecorder recorder to record the metric occurrences into.
     * @param metricSourceName the name of the class generating the metrics.
     * @param frequencies the frequencies (metric names, and time intervals) to count
     */
    @SafeVarargs
    protected FrequencyMetricsUtil(final MetricRecorder metricRecorder,
                                   final String metricSourceName,
                                   final Pair<String, Long>... frequencies) {
        mMetricSourceName = metricSourceName;
        mMetricRecorder = metricRecorder;

        Map<String, Long> localFrequencies = new HashMap<>(frequencies.length);
        // start from one hour, so checks happen at least hourly even for longer frequencies.
        long minFrequency = HOUR_IN_MILLIS;
        for(Pair<String, Long> frequency : frequencies) {
            localFrequencies.put(frequency.first, frequency.second);
            // Every interval lowers the minimum, including one later overwritten by a duplicate
            // name. A zero or negative interval makes every call schedule a check.
            if (minFrequency > frequency.second) {
                minFrequency = frequency.second;
            }
        }
        mFrequencies = Collections.unmodifiableMap(localFrequencies);
        mMinFrequency = minFrequency;
        mLastLogCheckTime = INVALID_LOG_TIME;
    }

    /**
     * Logs the active user metrics asynchronously. This method will not do anything if it was
     * called within the shortest frequency interval (at most an hour).
     */
    public synchronized void logActiveUserMetrics(final Context context) {
        // Monotonic time since boot, unaffected by wall-clock changes; it only throttles calls
        // within this process, so it is not persisted.
        final long currentTimeMillis = SystemClock.elapsedRealtime();
        // Prevent this from spamming and doing unnecessary work and just return if it ran
        // within the shortest frequency interval.
        if (mLastLogCheckTime == INVALID_LOG_TIME
                || currentTimeMillis - mLastLogCheckTime >= mMinFrequency) {

            // Built once from the first call's context and reused for every later check.
            if (mRunnable == null) {
                mRunnable = new LogFrequencyMetricsRunnable(context);
            }

            // Stamped before the task runs, so a check that throws still counts toward the
            // throttle. The serial executor runs queued checks one at a time, so runs of the
            // shared runnable never overlap.
            mLastLogCheckTime = currentTimeMillis;
            // Run this on the SERIAL_EXECUTOR, off the calling thread.
            AsyncTask.SERIAL_EXECUTOR.execute(mRunnable);
        }
    }

    private class LogFrequencyMetricsRunnable implements Runnable {
        private final Context mContext;
        /**
         * Created when the first metric of a run is due and dropped once that run recorded it; it
         * is incremented under the outer object's lock.
         */
        private PerformanceMetric.Builder mMetricBuilder;

        public LogFrequencyMetricsRunnable(Context context) {
            // The runnable lives as long as this object, so it holds the application context
            // rather than the caller's.
            mContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            final SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(mContext);

            try {
                // Wall-clock time, because the stored times must survive reboots. One value is
                // used for every metric in the run.
                final long currentTimeMillis = System.currentTimeMillis();
                for (Map.Entry<String, Long> frequencyMap : mFrequencies.entrySet()) {
                    updateMetric(sharedPreferences, String.format(KEY_FORMAT_STRING,
                            frequencyMap.getKey()), frequencyMap.getValue(), frequencyMap.getKey(),
                            currentTimeMillis);
                }
            }
            finally {
                // Records even if an update threw, so counts already added are not lost. A null
                // builder means no metric was due in this run.
                if (mMetricRecorder != null && mMetricBuilder != null) {
                    mMetricRecorder.recordMetric(FrequencyMetricsUtil.this, mMetricBuilder.build());
                }
                mMetricBuilder = null;
            }
        }

        /**
         * Adds a metric to the current periodic metric (if appropriate), and updates the
         * shared preferences
         *
         * @param sharedPreferences the app's shared prefs, used to store the most recent time
         *                          the metric was emitted for a particular time period.
         * @param sharedPrefsKey the shared prefs key used to store the most recent time the
         *                       metric was emitted for this periodic time period.
         * @param timeIntervalGate the time interval in milliseconds that must elapse for an
         *                         instance of the metric to get emitted. If it has not elapsed
         *                         since the last recorded time, no metric is emitted and the
         *                         shared prefs entry is left unchanged.
         * @param metricName the metric that will be emitted (if appropriate).
         * @param currentTimeMillis the current time (that is checked against the last recorded
         *                          time) in order to see if the method should emit the metric
         */
        private void updateMetric(final SharedPreferences sharedPreferences,
                                  final String sharedPrefsKey,
                                  final long timeIntervalGate,
                                  final String metricName, final long currentTimeMillis) {
            final boolean isRunningOnDebug = (mContext.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            // Integer division: an interval under 48 ms becomes 0 in debug builds, so that metric
            // is due on every check.
            final long effectiveTimeInterval =
                    isRunningOnDebug ? timeIntervalGate / DEBUG_TIME_INTERVAL : timeIntervalGate;

            // With no stored time, the default is exactly one interval ago, so the elapsed check
            // passes and the first check emits.
            final long lastRecordedTimeInMillis  =
                    sharedPreferences.getLong(sharedPrefsKey,
                            currentTimeMillis - effectiveTimeInterval);

            final boolean shouldEmitMetric;
            final boolean shouldUpdateSharedPrefs;
            // A stored time in the future means the wall clock moved back; storing now restarts
            // the interval without emitting.
            if (lastRecordedTimeInMillis > currentTimeMillis) {
                // this means the system clock was changed
                if (isRunningOnDebug) {
                    Log.d(TAG,String.format("[%s] system time change detected",
                            metricName));
                }
                shouldEmitMetric = false;
                shouldUpdateSharedPrefs = true;
            } else if (currentTimeMillis - lastRecordedTimeInMillis < effectiveTimeInterval) {
                // the time interval to emit hasn't elapsed yet.
                if (isRunningOnDebug) {
                    Log.d(TAG,String.format("[%s] no update - %d ms elapsed (interval:%d ms)",
                            metricName, currentTimeMillis - lastRecordedTimeInMillis,
                            effectiveTimeInterval));
                }
                shouldEmitMetric = false;
                // Prefs stay unchanged, so the interval keeps counting from the last emission.
                shouldUpdateSharedPrefs = false;
            } else {
                // the time interval to emit has elapsed, so we should update the metric.
                if (isRunningOnDebug) {
                    Log.d(TAG,String.format("[%s] incrementing - %d ms elapsed (interval:%d ms)",
                                    metricName,
                            currentTimeMillis - lastRecordedTimeInMillis, effectiveTimeInterval));
                }
                shouldEmitMetric = true;
                shouldUpdateSharedPrefs = true;
            }

            if (shouldEmitMetric) {
                // Same lock as logActiveUserMetrics.
                synchronized (FrequencyMetricsUtil.this) {
                    if (mMetricBuilder == null) {
                        String sourceName = mMetricSourceName + (isRunningOnDebug ? "_debug": "");
                        mMetricBuilder = PerformanceMetric.from(sourceName);
                    }
                    // incrementCount's result replaces the builder, so the reassignment is
                    // required.
                    mMetricBuilder = mMetricBuilder.incrementCount(metricName);
                }
            }

            if(shouldUpdateSharedPrefs) {
                // apply() updates the in-memory value at once and writes to disk asynchronously.
                sharedPreferences.edit().putLong(sharedPrefsKey, currentTimeMillis).apply();
            }
        }
    }
}
