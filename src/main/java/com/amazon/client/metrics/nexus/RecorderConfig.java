package com.amazon.client.metrics.nexus;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * Used to configure EventRecorder objects.
 */
public final class RecorderConfig {

    private final Context mContext;
    private final String mProducerId;
    private final EventStorageConfiguration mStorageConfig;
    private final UploadScheduler mUploadScheduler;

    /**
     * Constructs a RecorderConfig object given all the params.
     *
     * @param context
     *            The android application context of the process
     * @param uploadScheduler
     *            Scheduler to be used for scheduling uploads from the device
     * @param producerId
     *            Unique identifier for a particular producer of Nexus Android
     *            Events.
     * @param storageConfig
     *            Nexus storage configuration object
     */
    private RecorderConfig(Context context, UploadScheduler uploadScheduler, String producerId,
                           EventStorageConfiguration storageConfig) {
        mContext = context;
        mUploadScheduler = uploadScheduler;
        mProducerId = producerId;
        mStorageConfig = storageConfig;
    }

    /**
     * Builders come from the component singleton's factory, so they share its storage and upload
     * configuration.
     */
    public static Builder newBuilder(Context context, String producerId) {
        final EventComponent eventComponent = ComponentSingleton.getInstance(context);
        return eventComponent.recorderConfigBuilderFactory().create(context, producerId);
    }

    /**
     * Returns the Android application context of the process using this recorder.
     *
     * @return the android application context of the process using this recorder.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * @return The unique identifier for a particular producer of Nexus Android Events.
     */
    public String getProducerId() {
        return mProducerId;
    }

    /**
     * @return The configuration class for maintaining events on the device.
     */
    public EventStorageConfiguration getStorageConfig() {
        return mStorageConfig;
    }

    /**
     * Returns the scheduler to be used for scheduling uploads from the device
     *
     * @return Scheduler to be used to scheduling uploads from the device.
     */
    public UploadScheduler getUploadScheduler() {
        return mUploadScheduler;
    }

    /**
     * Builder for creating RecorderConfig objects.
     */
    public static class Builder {

        private UploadScheduler mUploadScheduler;
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes. The builder has no setter for it, so build always
         * applies this value.
         */
        private long mEventMaxDiskSpace = 10 * 1024 * 1024; //setting default value to 10 mb
        private final Context mContext;
        private final String mProducerId;
        private EventStorageConfiguration mStorageConfig;
        private UploadConfiguration mUploadConfiguration;

        /**
         * Prepares a Builder object that will be used to create a {@link RecorderConfig} object.
         *
         * @param context
         *            android application context
         * @param producerId
         *            Unique identifier for a particular producer of Nexus
         *            Android Events.
         * @param storageConfig
         *            Nexus storage configuration object
         */
        Builder(Context context, String producerId, EventStorageConfiguration storageConfig, UploadConfiguration uploadConfiguration) {
            // Only the application context is kept, so the config never holds a shorter-lived
            // context.
            mContext = context.getApplicationContext();
            mProducerId = producerId;
            mStorageConfig = storageConfig;
            mUploadConfiguration = uploadConfiguration;
        }

        /**
         * Set the upload scheduler to use
         *
         * @param uploadScheduler
         *            Scheduler to be used for scheduling uploads from the device
         */
        public Builder uploadScheduler(UploadScheduler uploadScheduler) {
            mUploadScheduler = uploadScheduler;
            return this;
        }

        /**
         * Constructs and returns a RecorderConfig object given the stored parameters.
         */
        public RecorderConfig build() {
            // Use a default scheduler when none was set
            if (null == mUploadScheduler) {
                // The interval is narrowed from long to int for the scheduler configs.
                final int uploadInterval = (int) mUploadConfiguration.getUploadIntervalSeconds();
                // Below API 24 uploads are driven by alarms; from 24 on, by JobScheduler.
                if (Build.VERSION.SDK_INT < 24) {
                    mUploadScheduler = UploadSchedulerFactory
                            .createAlarmUploadScheduler(new AlarmUploadSchedulerConfig.Builder(uploadInterval).build());
                } else {
                    mUploadScheduler = UploadSchedulerFactory
                            .createJobSchedulerUploadScheduler(new JobUploadSchedulerConfig.Builder(uploadInterval).build());
                }
            }
            // Below Nougat, cancel any pending job scheduled under this producer's id.
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 24) {
                cancelJobSchedulerWhenDowngrading();
            }
            // The storage config comes from the factory and is shared, so this change affects
            // every builder made from that factory.
            mStorageConfig.setMaxRingSize(mEventMaxDiskSpace);
            return new RecorderConfig(mContext, mUploadScheduler, mProducerId, mStorageConfig);
        }

        @TargetApi(21)
        private void cancelJobSchedulerWhenDowngrading() {
            Log.d(Constants.TAG, "cancel when downgrading");
            JobScheduler jobScheduler = (JobScheduler)mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Pending jobs are matched by the producer id's hashCode. Producers whose ids share a
            // hash share a job id.
            final int jobId = mProducerId.hashCode();
            List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
            for (JobInfo job : pendingJobs) {
                if (jobId == job.getId()) {
                    Log.d(Constants.TAG, "found job for " + mProducerId + ", now cancelled");
                    // cancel acts on the id, so one match is enough and the loop stops.
                    jobScheduler.cancel(jobId);
                    break;
                }
            }
        }

        /**
         * Gives every builder the same injected storage and upload configuration.
         */
        static class Factory {
            private final EventStorageConfiguration mStorageConfig;
            private final UploadConfiguration mUploadConfiguration;

            @Inject
            public Factory(EventStorageConfiguration mStorageConfig, UploadConfiguration uploadConfiguration) {
                this.mStorageConfig = mStorageConfig;
                this.mUploadConfiguration = uploadConfiguration;
            }

            Builder create(Context context, String producerId) {
                return new Builder(context,
                        producerId,
                        mStorageConfig,
                        mUploadConfiguration);
            }
        }
    }
}
