/*
 * Carries the interval and Wi-Fi flag that JobUploadScheduler turns into a periodic job, and
 * compares them by value through equals and hashCode. The Builder clamps the interval, then build
 * passes both values to the private constructor, whose Jackson-annotated parameters name the same
 * JSON properties as the fields.
 */
package com.amazon.client.metrics.nexus;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Upload schedule run by the JobScheduler as a periodic job per producer. Instances come from the
 * Builder.
 */
public final class JobUploadSchedulerConfig extends SchedulerConfig {

    @JsonProperty
    private int mIntervalSeconds;

    private JobUploadSchedulerConfig(@JsonProperty("mIntervalSeconds") final int intervalSeconds,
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
        // Uses getClass rather than instanceof, so only another JobUploadSchedulerConfig can be
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final JobUploadSchedulerConfig that = (JobUploadSchedulerConfig) o;
        return mIntervalSeconds == that.mIntervalSeconds
                && mRequireWifiOnlyUpload == that.mRequireWifiOnlyUpload;
    }

    /**
     * Example: 900 seconds with Wi-Fi only gives 900 << 1 = 1800, plus 1, which is 1801. Equal
     * configs always get equal hashes.
     */
    @Override
    public int hashCode() {
        // Same layout as AlarmUploadSchedulerConfig: the low bit holds the Wi-Fi flag.
        return (mIntervalSeconds << 1) + (mRequireWifiOnlyUpload ? 1 : 0);
    }

    public static class Builder {

        private final int mIntervalSeconds;
        private boolean mRequireWifiOnlyUpload;

        public Builder(final int intervalSeconds) {
            mRequireWifiOnlyUpload = false;
            // The clamp is applied once, here, so build always passes an interval that is already
            // clamped.
            mIntervalSeconds = clampIntervalSeconds(intervalSeconds);
        }

        /**
         * The flag stays false when this is never called.
         */
        public Builder requireWifiOnlyUpload(final boolean requireWifiOnlyUpload) {
            mRequireWifiOnlyUpload = requireWifiOnlyUpload;
            return this;
        }

        public JobUploadSchedulerConfig build() {
            return new JobUploadSchedulerConfig(mIntervalSeconds, mRequireWifiOnlyUpload);
        }
    }
}
