/*
 * Debounces start requests, then registers a periodic image-caching job with the system
 * JobScheduler. Each start drops any pending delayed task and posts a new one on a background
 * handler thread, so a burst of starts yields one scheduling attempt. That attempt either
 * schedules the CachingJobService job or, when no widget is active on a provisioned device,
 * cancels the app's pending jobs.
 */
package com.amazon.alphawidget.caching.service;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;

import com.amazon.alphawidget.collapsed.AppWidgetHelper;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.utils.network.NetworkPolicyManager;
import com.amazon.contentwidget.R;

import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

/**
 * CachingJobSchedulingService schedules a job to perform periodic caching of the content card
 * images.
 */
public class CachingJobSchedulingService extends Service {
    /**
     * CachingJobService cancels any job it receives with a different id. Scheduling again with
     * this id replaces the earlier job.
     */
    static final int CACHE_IMAGES_JOB_ID = 10;
    private static final String TAG = LogUtils.getTag(CachingJobSchedulingService.class);
    private NetworkPolicyManager mNetworkPolicyManager;
    private AppWidgetHelper mAppWidgetHelper;
    private Handler mHandler;
    /**
     * Runs on the handler thread after the aggregation delay. The service calls stopSelf only
     * after a successful schedule.
     */
    private final Runnable mDelayedRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.logD(TAG, "Preparing to schedule a new job");
            final JobInfo cacheImagesJob = getJobInfoForCachingImages();
            final JobScheduler jobScheduler = (JobScheduler) CachingJobSchedulingService.this
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (jobScheduler == null) {
                LogUtils.logE(TAG, "Unable to fetch the JobScheduler system service, skipping "
                        + "caching");
            } else if (!mAppWidgetHelper.isWidgetInstanceActive() && Settings.Global.getInt
                (getApplicationContext().getContentResolver(), Settings.Global
                .DEVICE_PROVISIONED, 0) == 1) {
                // Reached only with no active widget on a provisioned device. getAllPendingJobs
                // lists only this app's jobs, so all of them are cancelled, not just the caching
                // job.
                List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
                for (JobInfo jobInfo : jobs) {
                    jobScheduler.cancel(jobInfo.getId());
                }
                LogUtils.logE(TAG, "Widget not added on device, skipping caching");
            } else {
                // Also reached on an unprovisioned device, so the job is scheduled there even
                // without a widget.
                jobScheduler.schedule(cacheImagesJob);
                LogUtils.logD(TAG, "Scheduled a new caching job");
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        LogUtils.logD(TAG, "onCreate()");
        super.onCreate();

        ClassSubcomponent subcomponent = PackageComponentHolder.getPackageComponent()
                .getCachingJobSchedulingServiceClassSubcomponent();
        mAppWidgetHelper = subcomponent.getAppWidgetHelper();
        mNetworkPolicyManager = subcomponent.getNetworkPolicyManager();
        final HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();

        mHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing queued callbacks restarts the delay. For example, starts at 0 ms and 300 ms
        // with a 1000 ms interval give a single run at 1300 ms.
        mHandler.removeCallbacksAndMessages(null);

        final Resources resources = getResources();
        final int delayMs = resources.getInteger(R.integer
                .com_amazon_alphawidget_caching_service_cda_change_aggregation_interval);
        mHandler.postDelayed(mDelayedRunnable, delayMs);
        LogUtils.logD(TAG, "Posted delayed task to schedule a job run in " + delayMs + " ms");

        // If the process is killed, the system restarts the service with the last intent, which
        // posts the task again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops any delayed task that has not run yet.
        mHandler.getLooper().quit();
        super.onDestroy();
    }

    private JobInfo getJobInfoForCachingImages() {
        ComponentName component = new ComponentName(this, CachingJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(CACHE_IMAGES_JOB_ID, component);

        final Resources resources = getResources();
        builder.setMinimumLatency(0L);

        long periodicInterval = resources.getInteger(R.integer
                .com_amazon_alphawidget_caching_service_updatecardimagecachejob_periodic);
        builder.setPeriodic(periodicInterval);

        long initialBackoffInterval = resources.getInteger(R.integer
                .com_amazon_alphawidget_caching_service_updatecardimagecachejob_backoff);
        // Exponential backoff grows the retry delay from this initial value each time a run
        // finishes asking to be rescheduled.
        builder.setBackoffCriteria(initialBackoffInterval, JobInfo.BACKOFF_POLICY_EXPONENTIAL);

        // The network requirement is fixed when the job is built; a policy change applies only
        // after the job is scheduled again.
        if (mNetworkPolicyManager.isMeteredFetchPermitted()) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        }

        return builder.build();
    }

    @Subcomponent
    public interface ClassSubcomponent {
        AppWidgetHelper getAppWidgetHelper();
        NetworkPolicyManager getNetworkPolicyManager();
    }

    public static class ServiceHelper {
        private final Context mContext;

        @Inject
        public ServiceHelper(Context context) {
            mContext = context;
        }

        /**
         * Each call restarts the aggregation delay in the running service.
         */
        public void startService() {
            mContext.startService(getBaseIntent());
        }

        private Intent getBaseIntent() {
            return new Intent(mContext, CachingJobSchedulingService.class);
        }
    }
}
