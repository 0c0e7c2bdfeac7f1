package com.amazon.client.metrics.nexus;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

/**
 * Uploads a producer's events from {@link UploadJobService}, run by the JobScheduler as a periodic
 * job whose id is the hash code of the producer id (as {@link RecorderConfig} expects when it
 * cancels these jobs).
 */
class JobUploadScheduler implements UploadScheduler {
    private final JobUploadSchedulerConfig mConfig;

    JobUploadScheduler(final JobUploadSchedulerConfig config) {
        mConfig = config;
    }

    @Override
    public void configure(final Context context, final String producerId) {
        final PersistableBundle extras = new PersistableBundle();
        extras.putString(UploadJobService.EXTRA_PRODUCER_ID, producerId);
        extras.putInt(UploadJobService.EXTRA_INTERVAL_SECONDS, mConfig.getIntervalSeconds());
        extras.putInt(UploadJobService.EXTRA_WIFI_ONLY, mConfig.isWifiOnlyUploadRequired() ? 1 : 0);
        final JobInfo jobInfo = new JobInfo.Builder(producerId.hashCode(),
                new ComponentName(context, UploadJobService.class))
                .setPeriodic(mConfig.getIntervalSeconds() * 1000L)
                // Wi-Fi only is asked of the JobScheduler as any unmetered network.
                .setRequiredNetworkType(mConfig.isWifiOnlyUploadRequired()
                        ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();
        if (getJobScheduler(context).schedule(jobInfo) != JobScheduler.RESULT_SUCCESS) {
            Log.e(Constants.TAG, "Failed to schedule the upload job of " + producerId);
        }
    }

    @Override
    public void cancelPreviousSchedule(final Context context, final String producerId) {
        getJobScheduler(context).cancel(producerId.hashCode());
    }

    private static JobScheduler getJobScheduler(final Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
