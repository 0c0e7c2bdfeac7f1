/*
 * Holds the upload interval in seconds and the Wi-Fi-only flag for alarm-driven upload scheduling.
 * Instances come from the nested Builder, which clamps the interval to the minimum and maximum
 * bounds, or from Jackson, which goes through the annotated private constructor. Equality and
 * hashing use only these two values.
 */
package com.amazon.client.metrics.nexus;

import android.util.Log;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonProperty;

public final class AlarmUploadSchedulerConfig extends SchedulerConfig {

    /**
     * Annotated so Jackson serializes this private field under its own name, matching the
     * constructor's property name.
     */
    @JsonProperty
    private int mIntervalSeconds;

    /**
     * Jackson maps JSON properties to these parameters by name, so renaming either property breaks
     * deserialization of stored configs; mRequireWifiOnlyUpload is an inherited field.
     */
    private AlarmUploadSchedulerConfig(@JsonProperty("mIntervalSeconds") final int intervalSeconds, 
                                       @JsonProperty("mRequireWifiOnlyUpload") final boolean requireWifiOnlyUpload) {
        mIntervalSeconds = intervalSeconds;
        mRequireWifiOnlyUpload = requireWifiOnlyUpload;
    }

    protected int getIntervalSeconds() {
        return mIntervalSeconds;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AlarmUploadSchedulerConfig that = (AlarmUploadSchedulerConfig) o;

        if (mIntervalSeconds != that.mIntervalSeconds) {
            return false;
        }
        return mRequireWifiOnlyUpload == that.mRequireWifiOnlyUpload;

    }

    @Override
    public int hashCode() {
        // Packs the interval into the upper bits and the flag into bit 0, so equal objects hash
        // equally; for example, 900 seconds with Wi-Fi-only gives 1801.
        int result = mIntervalSeconds << 1;
        result += mRequireWifiOnlyUpload ? 1 : 0;
        return result;
    }

    public static class Builder {

        private int mIntervalSeconds;
        private boolean mRequireWifiOnlyUpload;

        /**
         * Out-of-range values are clamped, not rejected: a too-small interval logs a warning and
         * becomes the minimum, while a too-large one silently becomes the maximum.
         */
        public Builder(final int intervalSeconds) {
            mRequireWifiOnlyUpload = false;

            if (intervalSeconds < MIN_UPLOAD_INTERVAL_SECONDS) {
                Log.w(Constants.TAG, String.format(Locale.US, "Trying to set upload interval to %d, " +
                                "which is less than the minimum %d",
                        intervalSeconds, MIN_UPLOAD_INTERVAL_SECONDS));
                mIntervalSeconds = MIN_UPLOAD_INTERVAL_SECONDS;
            } else if (intervalSeconds > MAX_UPLOAD_INTERVAL_SECONDS) {
                mIntervalSeconds = MAX_UPLOAD_INTERVAL_SECONDS;
            } else {
                mIntervalSeconds = intervalSeconds;
            }
        }

        public Builder requireWifiOnlyUpload(final boolean requireWifiOnlyUpload) {
            mRequireWifiOnlyUpload = requireWifiOnlyUpload;
            return this;
        }

        public AlarmUploadSchedulerConfig build() {
            return new AlarmUploadSchedulerConfig(mIntervalSeconds, mRequireWifiOnlyUpload);
        }
    }
}
