package com.amazon.alpha.remotecontentservice.utils;

import android.os.BaseBundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class contains utilities for Log statements. E.g. how to transform log
 * tags so they can be grepped, and how to generate consistent time-formats.
 */
public final class LogUtils {

    /**
     * This is a compile-time constant false, so debugLog() never logs. Setting it to true enables
     * every debugLog() call at once.
     */
    public static final boolean ENABLE_DEBUG_LOGS = false;
    // Only add formats for things that are commonly reused...
    private static final String DATETIME_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss:SSS ZZZZ";
    /**
     * Time of day only, with no date. For example, 3723004 ms formats as 01:02:03:004 in UTC,
     * shifted by the device's default time zone.
     */
    private static final String TIME_FORMAT_STRING = "HH:mm:ss:SSS";
    /**
     * Can not instantiate utility class.
     */
    private LogUtils() {
        throw new UnsupportedOperationException(
                "Cannot instantiate a utility class");
    }

    /**
     * Returns the transformed log tag name, which is the simple name of the
     * class. This allows the logs tags to be greppable.
     */
    public static String getLogTag(final Class c) {
        return c.getSimpleName();
    }

    /**
     * Debug logs that can be verbose - so disabled by default.
     */
    public static void debugLog(final Class<?> c, final String message) {
        if (LogUtils.ENABLE_DEBUG_LOGS) {
            Log.d(LogUtils.getLogTag(c), message);
        }
    }

    /**
     * Convert milliseconds into 24 hour time to be used for logging purposes.
     *
     * @param milliseconds number of milliseconds
     * @return 24 hour time
     */
    public static String convertMillisecondsToReadableTime(final long milliseconds) {
        SimpleDateFormat sdf;
        final Date resultdate = new Date(milliseconds);
        // A fresh formatter is made per call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits the same whatever the device locale.
        sdf = new SimpleDateFormat(TIME_FORMAT_STRING, Locale.US);
        return sdf.format(resultdate);
    }

    /**
     * Debug logging of a Bundle; does nothing.
     */
    public static void debugBundle(final Class<?> c, final String msg, final BaseBundle bundle) {
    }
}
