package com.amazon.content.utils;

import android.os.SystemClock;

import java.util.Date;

/**
 * A source of the current time, injected so that callers can be given another clock.
 */
public class Clock {

    /**
     * @return the current wall-clock time in milliseconds since the epoch.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * @return milliseconds since boot, including time spent in sleep.
     */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * @return the current wall-clock time as a date.
     */
    public Date getTime() {
        return new Date(currentTimeMillis());
    }
}
