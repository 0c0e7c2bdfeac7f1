// Stand-in for the maker's crash manager (com.amazon.device.crashmanager, not available here).
package com.amazon.device.crashmanager;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.device.utils.OAuthHelper;

/**
 * Crash detection: an uncaught exception in the app is recorded as a crash event (program
 * "CrashManager", source "Crash", counter "Crash", strings naming the exception, thread, app,
 * device type and serial) through the given metrics factory with HIGH priority, then handed on to
 * the handler that was there before.
 */
public final class CrashDetectionHelper {
    private static final String TAG = "CrashDetectionHelper";

    private CrashDetectionHelper() {
    }

    /**
     * Installs the crash handler. Called again, it replaces the earlier set-up instead of chaining
     * a second handler.
     */
    public static synchronized void setUpCrashDetection(final String deviceType, final String serialNumber,
                                                        final OAuthHelper oAuthHelper,
                                                        final MetricsFactory metricsFactory,
                                                        final Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashRecorder) {
            previous = ((CrashRecorder) previous).mPrevious;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(
                deviceType, serialNumber, metricsFactory, context.getPackageName(), previous));
        Log.i(TAG, "Crash detection set up for " + context.getPackageName());
    }

    /**
     * Records the crash, then hands it on.
     */
    private static final class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final String mDeviceType;
        private final String mSerialNumber;
        private final MetricsFactory mMetricsFactory;
        private final String mPackageName;
        private final Thread.UncaughtExceptionHandler mPrevious;

        CrashRecorder(final String deviceType, final String serialNumber, final MetricsFactory metricsFactory,
                      final String packageName, final Thread.UncaughtExceptionHandler previous) {
            mDeviceType = deviceType;
            mSerialNumber = serialNumber;
            mMetricsFactory = metricsFactory;
            mPackageName = packageName;
            mPrevious = previous;
        }

        @Override
        public void uncaughtException(final Thread thread, final Throwable throwable) {
            try {
                final MetricEvent event = mMetricsFactory.createMetricEvent("CrashManager", "Crash");
                event.addCounter("Crash", 1);
                event.addString("Exception", String.valueOf(throwable));
                event.addString("Thread", thread.getName());
                event.addString("Package", mPackageName);
                event.addString("DeviceType", String.valueOf(mDeviceType));
                event.addString("Serial", String.valueOf(mSerialNumber));
                mMetricsFactory.record(event, Priority.HIGH);
            } catch (final RuntimeException e) {
                Log.e(TAG, "Could not record the crash", e);
            }
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, throwable);
            }
        }
    }
}
