package com.amazon.client.metrics.nexus;

import android.util.Log;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Common part of the upload schedule configurations: the bounds of the interval and whether uploads
 * wait for an unmetered network such as Wi-Fi.
 */
public abstract class SchedulerConfig {
    /**
     * Shortest interval between scheduled uploads; shorter requests are raised to it.
     */
    static final int MIN_UPLOAD_INTERVAL_SECONDS = 60;
    /**
     * Longest interval between scheduled uploads (one day); longer requests are lowered to it.
     */
    static final int MAX_UPLOAD_INTERVAL_SECONDS = 24 * 60 * 60;

    @JsonProperty
    protected boolean mRequireWifiOnlyUpload;

    /**
     * @return whether uploads run only on an unmetered network
     */
    public boolean isWifiOnlyUploadRequired() {
        return mRequireWifiOnlyUpload;
    }

    /**
     * @return the interval within the bounds: shorter ones are raised to the minimum (and logged),
     *         longer ones lowered to the maximum
     */
    static int clampIntervalSeconds(final int intervalSeconds) {
        if (intervalSeconds < MIN_UPLOAD_INTERVAL_SECONDS) {
            Log.w(Constants.TAG, String.format(Locale.US, "Trying to set upload interval to %d, "
                    + "which is less than the minimum %d", intervalSeconds, MIN_UPLOAD_INTERVAL_SECONDS));
            return MIN_UPLOAD_INTERVAL_SECONDS;
        }
        return Math.min(intervalSeconds, MAX_UPLOAD_INTERVAL_SECONDS);
    }
}
