/*
 * Wraps a network refresh of the remote configuration as a job for the job manager.
 * UpdateArcusConfigJobFactory builds each job around a shared configuration helper. call() starts
 * the refresh, blocks the calling thread until the callback settles, and maps the outcome to a job
 * status.
 */
package com.amazon.alphawidget.caching.arcus;

import android.util.Log;

import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;
import com.amazon.content.common.remoteconfig.callback.ListenableResponseCallback;
import com.amazon.content.jobmanager.Job;
import com.amazon.content.jobmanager.JobStatus;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

class UpdateArcusConfigJob implements Job {
    private static final String TAG = "UpdateArcusConfigJob";
    private final RemoteConfigurationHelper<RemoteConfiguration> mRemoteConfigurationHelper;

    UpdateArcusConfigJob(
            RemoteConfigurationHelper<RemoteConfiguration> remoteConfigurationHelper) {
        mRemoteConfigurationHelper = remoteConfigurationHelper;
    }

    @Override
    public JobStatus call() throws Exception {
        final ListenableResponseCallback callback =
                new ListenableResponseCallback();
        // The refresh is asynchronous, and the callback acts as a future that completes when the
        // helper reports back.
        mRemoteConfigurationHelper.refreshFromNetwork(callback);

        JobStatus result;
        try {
            // Blocks until the refresh settles. A failed, cancelled or interrupted wait becomes
            // ERROR instead of being thrown.
            callback.get();
            Log.i(TAG, "Successfully refreshed the arcus configuration.");
            result = JobStatus.SUCCESS;
        } catch (ExecutionException | CancellationException | InterruptedException e) {
            Log.w(TAG, "Failed to refresh arcus configuration.", e);
            result = JobStatus.ERROR;
        }

        return result;
    }
}
