/*
 * Schedules the one reserved periodic job that runs RemoteContentJobService, unless the scheduler
 * already holds a pending job with that ID. The duplicate check, the resource lookups and the
 * builder setup happen on the caller's thread. The network requirement and the final schedule call
 * run later on the injected background executor, so the method returns before the job is actually
 * scheduled.
 */
package com.amazon.alpha.remotecontentservice.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.alpha.remotecontentservice.job.RemoteContentJobService;
import com.amazon.content.utils.network.NetworkPolicyManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
/**
 * Util class to centralize JobService related calls. Right now this only
 * schedules a periodic job.
 */
public class JobSchedulingHelper {
    private static final String TAG = "JobSchedulingHelper";
    private final Context mContext;
    private final ExecutorService mBackgroundExecutor;
    private final JobScheduler mJobScheduler;
    private final Resources mResources;
    private final NetworkPolicyManager mNetworkPolicyManager;

    @Inject
    public JobSchedulingHelper(final Context context,
                               final ExecutorService backgroundExecutor,
                               final JobScheduler jobScheduler,
                               final Resources resources,
                               final NetworkPolicyManager networkPolicyManager) {
        mContext = context;
        mBackgroundExecutor = backgroundExecutor;
        mJobScheduler = jobScheduler;
        mResources = resources;
        mNetworkPolicyManager = networkPolicyManager;
    }

    /**
     * If there isn't a previously scheduled job with the same ID,
     * this call would schedule a job with unique ID = 51.
     */
    public void schedulePeriodicJobServiceRun() {
        // The scheduler lists this app's pending jobs, and a match on the reserved ID ends the
        // method, so an existing periodic job and its timing are left as they are.
        final List<JobInfo> allPendingJobs = mJobScheduler.getAllPendingJobs();
        for (final JobInfo pendingJob : allPendingJobs) {
            if (pendingJob.getId() == RemoteContentJobService.RESERVED_PERIODIC_DEALS_JOB_ID) {
                Log.i(TAG,"Found an existing job with the same ID, not rescheduling");
                return;
            }
        }

        Log.d(TAG, "Scheduling a periodic job with id 51");
        // If no job exists already schedule a new job
        final int initialBackoffInterval = mResources.getInteger(
                R.integer.deals_job_initial_backoff_interval);
        final int periodicInterval = mResources.getInteger(
                R.integer.deals_job_periodic_interval);

        // JobInfo.Builder reads both resource integers as milliseconds. With exponential backoff,
        // a failed run retries after about the initial value and the wait then doubles, so a value
        // of 30000 gives roughly 30 s, 60 s and 120 s.
        final JobInfo.Builder builder = new JobInfo.Builder(
                RemoteContentJobService.RESERVED_PERIODIC_DEALS_JOB_ID,
                new ComponentName(mContext,RemoteContentJobService.class))
                .setBackoffCriteria(initialBackoffInterval,JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .setPeriodic(periodicInterval);

        // The network policy is queried off the calling thread
        mBackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any network is allowed when metered fetching is permitted; otherwise the job
                // waits for an unmetered one such as Wi-Fi. The builder is only changed here,
                // after the caller's thread has finished setting it up.
                if(mNetworkPolicyManager.isMeteredFetchPermitted()) {
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                } else {
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
                }
                mJobScheduler.schedule(builder.build());
            }
        });

    }

}
