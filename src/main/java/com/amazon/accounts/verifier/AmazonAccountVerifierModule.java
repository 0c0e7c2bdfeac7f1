package com.amazon.accounts.verifier;

import android.content.Context;
import android.util.Log;

import com.amazon.accounts.verifier.remote.job.JobSchedulingHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.google.common.annotations.VisibleForTesting;

/**
 * A single point of access for initializing and using the Amazon Account Verifier.
 */
public enum AmazonAccountVerifierModule {
    /**
     * Refer to and use this enumeration to access the Amazon Account Verifier Module.
     */
    INSTANCE;

    private boolean mIsInitialized;
    private MetricRecorder mMetricRecorder;

    /**
     * Runs once when INSTANCE is created, so the module starts uninitialized with no recorder.
     */
    AmazonAccountVerifierModule() {
        reset();
    }

    /**
     * Initializes the Amazon Account Verifier Module (the JobService and the associated
     * requirements).
     * @param context expects ApplicationContext
     * @param metricRecorder MetricRecorder to report in library metric events.
     */
    public synchronized void initialize(final Context context, final MetricRecorder metricRecorder) {
        this.initialize(new JobSchedulingHelper(context), metricRecorder);
    }

    /**
     * Initializes the Amazon Account Verifier Module (the JobService and the associated
     * requirements).
     * @param jobSchedulingHelper Used to schedule the periodic job service run.
     * @param metricRecorder MetricRecorder to report in library metric events.
     */
    @VisibleForTesting
    public synchronized void initialize(final JobSchedulingHelper jobSchedulingHelper, final MetricRecorder metricRecorder) {
        // Only the first call takes effect; later calls are logged and ignored, so the periodic
        // job is scheduled and the recorder set at most once.
        if (mIsInitialized) {
            Log.e("AmznAcctVerifierModule", "The AmazonAccountVerifierModule is already initialized, ignoring");
            return;
        }

        mIsInitialized = true;
        mMetricRecorder = metricRecorder;

        jobSchedulingHelper.schedulePeriodicJobServiceRun();
    }

    /* Exposed for testing */
    synchronized void reset() {
        // After this, initialize can run again and getMetricRecorder throws until it does.
        mIsInitialized = false;
        mMetricRecorder = null;
    }

    /**
     * Gets the MetricRecorder.
     * @return the MetricRecorder
     * @throws IllegalStateException if not initialized.
     */
    public synchronized MetricRecorder getMetricRecorder() {
        // Once initialized, this returns whatever recorder was passed to initialize, which may be
        // null.
        if (!mIsInitialized) throw new IllegalStateException("Attempting to access the MetricRecorder before the module is initialized");

        return mMetricRecorder;
    }
}
