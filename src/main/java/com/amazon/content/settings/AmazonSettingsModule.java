package com.amazon.content.settings;

import android.util.Log;

import com.amazon.content.utils.metrics.MetricRecorder;

/**
 * A class which provides Amazon Settings entry points SDK configuration.
 *
 */
public enum AmazonSettingsModule {
    /**
     * Enum singleton: one shared module state for all callers.
     */
    INSTANCE;

    private static final String TAG = "AmazonSettingsModule";

    // Backing fields for internal state
    private boolean mIsInitialized;
    private MetricRecorder mMetricRecorder;

    AmazonSettingsModule() {
        // Every instance starts uninitialized with no recorder.
        reset();
    }

    /**
     * Required to initialize this module. Later calls are ignored.
     *
     * Needs to be called before the SDK is invoked.
     *
     * @param metricRecorder The recorder used for the module's metrics
     */
    public synchronized void initialize(MetricRecorder metricRecorder){
        // The first call wins. A recorder passed in a later call is dropped, and only the error is
        // logged.
        if (mIsInitialized) {
            Log.e(TAG, "The AmazonSettingsModule is already initialized, ignoring");
            return;
        }

        mIsInitialized = true;
        // A null recorder is accepted, and getMetricRecorder() then returns null without throwing.
        mMetricRecorder = metricRecorder;
    }

    /**
     * Resets the module to a clean state
     */
    synchronized void reset() {
        mIsInitialized = false;
        mMetricRecorder = null;
    }

    /**
     *  Returns the configured {@link MetricRecorder}; throws if the module isn't initialized.
     */
    public synchronized MetricRecorder getMetricRecorder() {
        // Throws rather than returning null, so field initializers that call this fail when the
        // object is constructed.
        if (!mIsInitialized) {
            throw new IllegalStateException("Attempting to access the MetricRecorder before the module is initialized");
        }
        return mMetricRecorder;
    }
}
