package com.amazon.alpha.remotecontentservice.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.dagger.PackageComponentHolder;
import com.amazon.alpha.remotecontentservice.utils.DeviceStateInfoProvider;
import com.amazon.alpha.remotecontentservice.utils.LogUtils;
import com.amazon.content.jobmanager.AggregateJobStatus;
import com.amazon.content.jobmanager.JobRunner;
import com.amazon.content.utils.network.NetworkPolicyManager;

import dagger.Subcomponent;

import java.util.concurrent.ExecutorService;

/**
 * A JobService that is scheduled as a driver for fetching content.
 */
public class RemoteContentJobService extends JobService {
    private static final String TAG = RemoteContentJobService.class.getName();

    /**
     * JobScheduler identifies an app's jobs by ID, and scheduling under an ID already in use
     * replaces that job. Keep this value unique within the app.
     */
    public static final int RESERVED_PERIODIC_DEALS_JOB_ID = 51;

    CheckMeteredDataPolicyTask mCheckPolicyTask;
    private JobRunner mJobRunner;
    private DeviceStateInfoProvider mDeviceStateInfoProvider;
    private ExecutorService mExecutorService;
    private NetworkPolicyManager mNetworkPolicyManager;

    @Subcomponent
    public interface ClassSubcomponent {
        JobRunner getJobRunner();
        DeviceStateInfoProvider getDeviceInfoStateProvider();
        ExecutorService getExecutorService();
        NetworkPolicyManager getNetworkPolicyManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Relies on PackageComponentHolder already holding a component when the system creates
        // this service.
        final ClassSubcomponent component =
                PackageComponentHolder.getPackageComponent().getRemoteContentJobServiceClassSubcomponent();

        mDeviceStateInfoProvider = component.getDeviceInfoStateProvider();
        mExecutorService = component.getExecutorService();
        mJobRunner = component.getJobRunner();
        mNetworkPolicyManager = component.getNetworkPolicyManager();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.debugLog(RemoteContentJobService.class, "Starting job with id: " + params.getJobId());

        // In case there's no card presentation surface within the device, let's avoid starting the job.
        if (!mDeviceStateInfoProvider.isWidgetPresent() && mDeviceStateInfoProvider.isDeviceProvisioned()) {
            Log.e(TAG, "Error starting the job. No widget present on device. Aborting");
            return false;
        }

        // Check if we're allowed to run with this network type
        // Spawn an async task to handle that but don't block the caller.
        mCheckPolicyTask = new CheckMeteredDataPolicyTask(
                new FetchCardsRunnable(params),
                new FinishWithRetryRunnable(params));
        // The policy check may block, so it runs on the injected executor and not the main thread.
        // Its result comes back through onPostExecute.
        mCheckPolicyTask.executeOnExecutor(mExecutorService);

        // Now we need to wait for the jobFinished call to happen asynchronously later
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.debugLog(RemoteContentJobService.class, "onStopJob(...)");

        // Cancel any in-flight requests.
        mJobRunner.cancelFetch();

        // If the network access policy is still being computed, we should cancel that task as well.
        if (mCheckPolicyTask != null) {
            Log.i(TAG, "Removing the FinishWithRetryRunnable from the UI thread message queue.");
            // Once cancelled, the task's result is not acted on, so neither runnable starts after
            // the job has been stopped.
            mCheckPolicyTask.cancel(true);
            mCheckPolicyTask = null;
        }

        // True asks the scheduler to reschedule the job under its back-off policy.
        return true;  // Retry
    }

    /**
     * Checks to see if this job can run on the metered network.
     *
     * Waits to ensure that the network access policy has been fetched. We may need to make a blocking call
     * as our ability to run and fetch content on metered data may be prohibited by policy.
     */
    class CheckMeteredDataPolicyTask extends AsyncTask<Void, Void, Boolean> {
        private final Runnable mAllowedRunnable;
        private final Runnable mDisallowedRunnable;

        public CheckMeteredDataPolicyTask(final Runnable fetchCardsRunnable, final Runnable retryRunnable) {
            mAllowedRunnable = fetchCardsRunnable;
            mDisallowedRunnable = retryRunnable;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // This may block until a policy is fetched on the background thread.
            return mNetworkPolicyManager.isNetworkFetchCurrentlyPermitted();
        }

        @Override
        protected void onPostExecute(Boolean fetchPermitted) {
            // Cleared first, so a later onStopJob does not try to cancel a task that has already
            // finished.
            mCheckPolicyTask = null;
            if (isCancelled()) {
                return;
            }
            if (fetchPermitted) {
                mAllowedRunnable.run();
            } else {
                Log.i(TAG, "Network fetch is not permitted right now (metered network?). Rescheduling to run later.");
                mDisallowedRunnable.run();
            }
        }
    }

    /**
     * Does the fetch!
     */
    class FetchCardsRunnable implements Runnable {
        private final JobParameters mJobParams;

        public FetchCardsRunnable(final JobParameters params) {
            mJobParams = params;
        }

        @Override
        public void run() {
            // jobFinished is called from these callbacks, not here, because the fetch completes
            // asynchronously.
            mJobRunner.fetchCards(new JobRunner.JobCompletedCallback() {
                @Override
                public void onJobsCompleted(final AggregateJobStatus aggregateJobStatus) {
                    // If a job completed successfully, jobFinished() is called with false.
                    // A return value of false means the work of the job is done and it should not be retried.
                    final boolean wantsRetry = !(aggregateJobStatus.allJobsCompletedSuccessfully());
                    // A single unsuccessful sub-job reschedules the whole fetch, including the
                    // parts that succeeded.
                    jobFinished(mJobParams, wantsRetry);
                    Log.i(TAG,
                            String.format("Jobs completed; allJobsCompletedSuccessfully=%b", !wantsRetry));
                }

                @Override
                public void onJobsFailedToComplete(final Exception exception) {
                    Log.w(TAG, "Jobs failed to complete", exception);
                    // An exception is handled like a partial failure, by rescheduling.
                    jobFinished(mJobParams, true);
                }

                @Override
                public void onJobsCancelled() {
                    Log.w(TAG, "Jobs were cancelled before completing.");
                }
            });
        }
    }

    /**
     * Runs when policy forbids fetching on the current network. It reports failure so the
     * scheduler retries later with back-off.
     */
    class FinishWithRetryRunnable implements Runnable {
        private final JobParameters mJobParams;

        public FinishWithRetryRunnable(final JobParameters params) {
            mJobParams = params;
        }

        @Override
        public void run() {
            Log.i(TAG, "Invoking jobFinished to schedule a retry from the FinishWithRetryRunnable");
            // NOTE: If the job is retried at some point in the future, then by definition the
            // fetch has failed. Otherwise jobFinished is to be called with want retry set to false.
            RemoteContentJobService.this.jobFinished(mJobParams, true);
        }
    }
}
