package com.amazon.alphawidget.util;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Helper class for logging */
public final class LogUtils {

    /**
     * Static helpers only; throwing here also blocks instantiation through reflection.
     */
    private LogUtils() { throw new UnsupportedOperationException("Cannot instantiate a utility class"); }

    private static final String ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSZ";

    /**
     * Upper bound getTag applies when turning class names into tags.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Fixed at build time: changing which levels reach Logcat means editing these and rebuilding.
     */
    private static final boolean ENABLE_VERBOSE_LOGS = false;
    private static final boolean ENABLE_DEBUG_LOGS   = false;
    private static final boolean ENABLE_INFO_LOGS    = true;
    private static final boolean ENABLE_WARNING_LOGS = true;
    private static final boolean ENABLE_ERROR_LOGS   = true;

    /**
     * Each level takes both a Class and a String tag; the Class forms derive the tag through
     * getTag.
     */
    private interface Logger {

        void log(final Class<?> clazz, final String message);

        void log(final Class<?> clazz, final String message, final Throwable throwable);

        void log(final String tag, final String message);

        void log(final String tag, final String message, final Throwable throwable);

    }

    /**
     * Maps the Class overloads onto the String ones, so each level only implements the two
     * tag-based calls.
     */
    private abstract static class BaseLogger implements Logger {

        @Override
        public void log(final Class<?> clazz, final String message) {
            log(getTag(clazz), message);
        }

        @Override
        public void log(final Class<?> clazz, final String message, final Throwable throwable) {
            log(getTag(clazz), message, throwable);
        }

    }

    /**
     * Log level
     * <p>
     * When one needs to add/remove a log statement to log/stop logging in production, it is as easy
     * as changing the value of the appropriate <em>{@code ENABLE_}<b>LOG_LEVEL</b>{@code _LOGS}</em> constant
     * defined above.
     * <p>
     * NOTICE: All the {@code VERBOSE} and {@code DEBUG} logs are disabled,
     * as those log-levels involve too much logging data.
     */
    public enum LogLevel implements Logger {

        //@formatter:off

        VERBOSE (ENABLE_VERBOSE_LOGS, new BaseLogger() {

            // Delegates write straight to Logcat; the enabled check lives in the enclosing
            // LogLevel, not here.
            public void log(final String tag, final String message) {
                Log.v(tag, message);
            }

            public void log(final String tag, final String message, final Throwable throwable) {
                Log.v(tag, message, throwable);
            }

        }),
        DEBUG   (ENABLE_DEBUG_LOGS, new BaseLogger() {

            public void log(final String tag, final String message) {
                Log.d(tag, message);
            }

            public void log(final String tag, final String message, final Throwable throwable) {
                Log.d(tag, message, throwable);
            }

        }),
        INFO    (ENABLE_INFO_LOGS, new BaseLogger() {

            public void log(final String tag, final String message) {
                Log.i(tag, message);
            }

            public void log(final String tag, final String message, final Throwable throwable) {
                Log.i(tag, message, throwable);
            }

        }),
        WARN    (ENABLE_WARNING_LOGS, new BaseLogger() {

            public void log(final String tag, final String message) {
                Log.w(tag, message);
            }

            public void log(final String tag, final String message, final Throwable throwable) {
                Log.w(tag, message, throwable);
            }

        }),
        ERROR   (ENABLE_ERROR_LOGS, new BaseLogger() {

            public void log(final String tag, final String message) {
                Log.e(tag, message);
            }

            public void log(final String tag, final String message, final Throwable throwable) {
                Log.e(tag, message, throwable);
            }

        });

        //@formatter:on

        private final boolean mIsEnabled;
        /**
         * Keeps the enable check in one place: each public log method tests mIsEnabled before
         * calling through.
         */
        private final Logger mLoggingDelegate;

        /**
         * Enum constructors run once when the class loads, so a level's enabled flag is fixed for
         * the whole process.
         */
        LogLevel(final boolean isEnabled, final Logger logger) {
            mIsEnabled = isEnabled;
            mLoggingDelegate = logger;
        }

        public boolean isEnabled() {
            return this.mIsEnabled;
        }

        /**
         * The tag is derived from clazz only after the enabled check passes, so disabled levels
         * skip getTag.
         */
        @Override
        public void log(final Class<?> clazz, final String message) {
            if (isEnabled()) {
                mLoggingDelegate.log(clazz, message);
            }
        }

        @Override
        public void log(final Class<?> clazz, final String message, final Throwable throwable) {
            if (isEnabled()) {
                mLoggingDelegate.log(clazz, message, throwable);
            }
        }

        @Override
        public void log(final String tag, final String message) {
            if (isEnabled()) {
                mLoggingDelegate.log(tag, message);
            }
        }

        @Override
        public void log(final String tag, final String message, final Throwable throwable) {
            if (isEnabled()) {
                mLoggingDelegate.log(tag, message, throwable);
            }
        }

    }

    /**
     * Uses the simple name, so an anonymous class gives an empty tag. Example: a 30-character name
     * becomes its first 22 characters; names of 23 or fewer are kept whole.
     */
    public static String getTag(final Class<?> clazz) {
        String tag = clazz.getSimpleName();
        if (tag.length() > MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH - 1);
        }
        return tag;
    }

    /**
     * Shorthands for LogLevel.<level>.log; with the current flags the V and D variants emit
     * nothing.
     */
    public static void logV(final String tag, final String message) {
        LogLevel.VERBOSE.log(tag, message);
    }

    public static void logV(final String tag, final String message, final Throwable throwable) {
        LogLevel.VERBOSE.log(tag, message, throwable);
    }

    public static void logD(final String tag, final String message) {
        LogLevel.DEBUG.log(tag, message);
    }

    public static void logD(final String tag, final String message, final Throwable throwable) {
        LogLevel.DEBUG.log(tag, message, throwable);
    }

    public static void logI(final String tag, final String message) {
        LogLevel.INFO.log(tag, message);
    }

    public static void logI(final String tag, final String message, final Throwable throwable) {
        LogLevel.INFO.log(tag, message, throwable);
    }

    public static void logW(final String tag, final String message) {
        LogLevel.WARN.log(tag, message);
    }

    public static void logW(final String tag, final String message, final Throwable throwable) {
        LogLevel.WARN.log(tag, message, throwable);
    }

    public static void logE(final String tag, final String message) {
        LogLevel.ERROR.log(tag, message);
    }

    public static void logE(final String tag, final String message, final Throwable throwable) {
        LogLevel.ERROR.log(tag, message, throwable);
    }

    /**
     * Prints the content of a {@code Bundle} to the Logcat
     *
     * @param logLevel Log level, e.g. {@link LogLevel#DEBUG}
     * @param clazz    Tag
     * @param log      Message
     * @param bundle   Content to be printed
     */
    @SuppressWarnings("Since15")
    public static void printBundle(final LogLevel logLevel, final Class<?> clazz, final String log, final android.os.BaseBundle bundle) {
        // Checked first so a disabled level neither walks the bundle nor builds any strings.
        if (!logLevel.isEnabled()) {
            return;
        }
        logLevel.log(clazz, log);
        // A null bundle still logs one line, so the header is never left without a body.
        if (bundle == null) {
            logLevel.log(clazz, "null");
            return;
        }
        // Values are joined by string concatenation, so null values print as "null" and others
        // through toString().
        for (final String key : bundle.keySet()) {
            logLevel.log(clazz, "\t" + key + " -> " + bundle.get(key));
        }
    }

    /**
     * Prints the content of a {@code BaseBundle} to the Logcat
     *
     * @param logLevel Log level, e.g. {@link LogLevel#DEBUG}
     * @param tag      Tag
     * @param log      Message
     * @param bundle   Content to be printed
     */
    @SuppressWarnings("Since15")
    public static void printBundle(final LogLevel logLevel, final String tag, final String log, final android.os.BaseBundle bundle) {
        // Same as the Class overload, with the tag used as given instead of derived.
        if (!logLevel.isEnabled()) {
            return;
        }
        logLevel.log(tag, log);
        if (bundle == null) {
            logLevel.log(tag, "null");
            return;
        }
        for (final String key : bundle.keySet()) {
            logLevel.log(tag, "\t" + key + " -> " + bundle.get(key));
        }
    }

    /**
     * Prints the content of an {@code Intent} to the Logcat
     *
     * @param logLevel Log level, e.g. {@link LogLevel#DEBUG}
     * @param clazz    Tag
     * @param log      Message
     * @param intent   Content to be printed
     */
    public static void printIntent(final LogLevel logLevel, final Class<?> clazz, final String log, final Intent intent) {
        // Only the bundle gets a null check; intent itself must be non-null.
        if (!logLevel.isEnabled()) {
            return;
        }
        logLevel.log(clazz, log);
        logLevel.log(clazz, "Action:     " + intent.getAction());
        logLevel.log(clazz, "Component:  " + intent.getComponent());
        logLevel.log(clazz, "Data:       " + intent.getDataString());
        // Flags print as one decimal int; compare against the Intent flag constants to read them.
        logLevel.log(clazz, "Flags:      " + intent.getFlags());
        logLevel.log(clazz, "Package:    " + intent.getPackage());
        logLevel.log(clazz, "Scheme:     " + intent.getScheme());
        logLevel.log(clazz, "Type:       " + intent.getType());

        // Logs "null" when the intent carries no extras; the level check inside printBundle
        // repeats and passes.
        printBundle(logLevel, clazz, "Extras:", intent.getExtras());
    }

    /**
     * Prints the content of an {@code Intent} to the Logcat
     *
     * @param logLevel Log level, e.g. {@link LogLevel#DEBUG}
     * @param tag      Tag
     * @param log      Message
     * @param intent   Content to be printed
     */
    public static void printIntent(final LogLevel logLevel, final String tag, final String log, final Intent intent) {
        if (!logLevel.isEnabled()) {
            return;
        }
        logLevel.log(tag, log);
        logLevel.log(tag, "Action:     " + intent.getAction());
        logLevel.log(tag, "Component:  " + intent.getComponent());
        logLevel.log(tag, "Data:       " + intent.getDataString());
        logLevel.log(tag, "Flags:      " + intent.getFlags());
        logLevel.log(tag, "Package:    " + intent.getPackage());
        logLevel.log(tag, "Scheme:     " + intent.getScheme());
        logLevel.log(tag, "Type:       " + intent.getType());

        printBundle(logLevel, tag, "Extras:", intent.getExtras());
    }

    /**
     * Returns the current date-time as a string in ISO8601 format.
     *
     * @return Current timestamp in ISO8601 format.
     */
    public static String getCurrentTimeAsIso8601String() {
        // Captures the current instant in the default time zone and locale.
        return toIso8601String(Calendar.getInstance());
    }

    /**
     * Returns the given date-time as a string in ISO8601 format.
     *
     * @param calendar Calendar instance representing a date-time
     * @return Timestamp in ISO8601 format.
     */
    public static String toIso8601String(final Calendar calendar) {
        // A new formatter per call because SimpleDateFormat is not thread-safe. Locale.US keeps
        // digits ASCII. Output uses the formatter's default zone, not the calendar's, and Z prints
        // the offset as +hhmm with no colon.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(ISO_8601_DATE_TIME_FORMAT, Locale.US);
        return dateFormat.format(calendar.getTime());
    }

}
