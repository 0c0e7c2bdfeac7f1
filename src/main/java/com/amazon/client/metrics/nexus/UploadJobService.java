package com.amazon.client.metrics.nexus;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Uploads one producer's events when the JobScheduler runs its periodic job (see
 * {@link JobUploadScheduler}). The upload runs on a worker thread; a failed upload asks for the job
 * to be retried.
 */
public class UploadJobService extends JobService {
    static final String EXTRA_PRODUCER_ID = "ProducerId";
    static final String EXTRA_INTERVAL_SECONDS = "IntervalSeconds";
    static final String EXTRA_WIFI_ONLY = "WifiOnly";

    /**
     * Shared by every instance, so uploads of several producers run one after another.
     */
    private static final ExecutorService UPLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    @Inject EventsUploader mEventsUploader;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentSingleton.getInstance(this).inject(this);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        final PersistableBundle extras = params.getExtras();
        final String producerId = extras.getString(EXTRA_PRODUCER_ID);
        if (producerId == null) {
            Log.w(Constants.TAG, "Upload job " + params.getJobId() + " names no producer, ignoring");
            return false;
        }
        final UploadScheduler scheduler = UploadSchedulerFactory.createJobSchedulerUploadScheduler(
                new JobUploadSchedulerConfig.Builder(extras.getInt(EXTRA_INTERVAL_SECONDS))
                        .requireWifiOnlyUpload(extras.getInt(EXTRA_WIFI_ONLY) != 0)
                        .build());
        UPLOAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final boolean uploaded = mEventsUploader.upload(producerId, scheduler);
                jobFinished(params, !uploaded);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // The running upload finishes on its own; the job is retried in case it was cut short.
        return true;
    }
}
