package com.amazon.alphawidget.caching.service;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;

import com.amazon.alphawidget.caching.receiver.WidgetCacheDatabaseUpdatedReceiver;
import com.amazon.alphawidget.caching.service.imageprefetch.ImagePrefetchCompleteListener;
import com.amazon.alphawidget.caching.service.imageprefetch.ImagePrefetcher;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.utils.network.NetworkPolicyManager;

import dagger.Subcomponent;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * CachingJobService is an object that performs the caching of the content card images
 * in the background. This is a Job Service that is scheduled to run periodically.
 */
public class CachingJobService extends JobService {
    private static final String TAG = LogUtils.getTag(CachingJobService.class);
    private ImagePrefetcher mImagePrefetcher;
    private JobScheduler mJobScheduler;
    /**
     * Holds the policy check that is still running, so onStopJob can cancel it. onPostExecute
     * clears it.
     */
    CheckMeteredDataPolicyTask mCheckPolicyTask;
    private ExecutorService mExecutorService;
    private NetworkPolicyManager mNetworkPolicyManager;

    @Override
    public void onCreate() {
        LogUtils.logD(TAG, "onCreate()");
        super.onCreate();
        ClassSubcomponent subcomponent = PackageComponentHolder.getPackageComponent()
                .getCachingJobServiceClassSubcomponent();
        this.mImagePrefetcher = subcomponent.getImagePrefetcher();
        mJobScheduler = subcomponent.getJobScheduler();
        mExecutorService = subcomponent.getExecutorService();
        mNetworkPolicyManager = subcomponent.getNetworkPolicyManager();
    }

    @Override
    public void onDestroy() {
        LogUtils.logD(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        boolean result = false;
        LogUtils.logI(TAG,
                String.format(Locale.US, "onStartJob() params.getJobId()=%d", params.getJobId()));
        // Any other id is a stale job. Cancelling it by its own id removes its periodic schedule
        // too.
        if (params.getJobId() != CachingJobSchedulingService.CACHE_IMAGES_JOB_ID) {
            // This job corresponds to an old version of the widget and must be cancelled
            LogUtils.logI(TAG, String.format(Locale.US,
                    "Canceling job from old version of widget id=%d", params.getJobId()));
            cancelPeriodicInstancesOfThisJob(params);
        } else {
            mCheckPolicyTask = new CheckMeteredDataPolicyTask(
                    new CacheImagesRunnable(params),
                    new FinishWithRetryRunnable(params));
            // Runs the check on the injected executor instead of the AsyncTask default.
            mCheckPolicyTask.executeOnExecutor(mExecutorService);
            result = true;
        }

        return result;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.logI(TAG, String.format(Locale.US, "onStopJob() jobId=%d", params.getJobId()));

        mImagePrefetcher.cancelPrefetchingImages();

        if (mCheckPolicyTask != null) {
            mCheckPolicyTask.cancel(true);
            mCheckPolicyTask = null;
        }

        return true;
    }

    /**
     * Cancelling a periodic job removes all its future runs, not just the current one.
     */
    private void cancelPeriodicInstancesOfThisJob(final JobParameters params) {
        mJobScheduler.cancel(params.getJobId());
    }

    @Subcomponent
    public interface ClassSubcomponent {
        ImagePrefetcher getImagePrefetcher();
        JobScheduler getJobScheduler();
        ExecutorService getExecutorService();
        NetworkPolicyManager getNetworkPolicyManager();
    }

    /**
     * This runnable kicks off a prefetch of the content card images.
     */
    class CacheImagesRunnable implements Runnable {
        private final JobParameters mJobParams;

        public CacheImagesRunnable(final JobParameters jobParams) {
            mJobParams = jobParams;
        }

        @Override
        public void run() {
            // On success the periodic schedule is cancelled, so the job only runs again after
            // CachingJobSchedulingService schedules it anew. On failure a backoff retry is
            // requested.
            CachingJobService.this.mImagePrefetcher
                    .startPrefetchingImages(new ImagePrefetchCompleteListener() {
                        @Override
                        public void onImagePrefetchComplete() {
                            // At this point all images have been downloaded and we can safely
                            // mark this job as complete.
                            LogUtils.logI(TAG, "onImagePrefetchComplete() calling jobFinished()");
                            cancelPeriodicInstancesOfThisJob(mJobParams);
                            jobFinished(mJobParams, false);
                            // The widgets show the first card again, now that its images are cached.
                            sendBroadcast(new Intent(CachingJobService.this,
                                    WidgetCacheDatabaseUpdatedReceiver.class));
                        }

                        @Override
                        public void onImagePrefetchFailed() {
                            // Ask the scheduler to run the job again later
                            LogUtils.logI(TAG, "onImagePrefetchFailed() calling jobFinished() to "
                                    + "restart");
                            jobFinished(mJobParams, true);
                        }

                        @Override
                        public void onImagePrefetchCancelled() {
                            LogUtils.logI(TAG, "onImagePrefetchCancelled()");
                            // Nothing to do here, if the operation is cancelled due to the job
                            // being cancelled, then the job will be cancelled via
                            // onStopJob(JobParameters).
                        }
                    });
        }
    }

    /**
     * This runnable reports back job finished needs rescheduling.
     */
    class FinishWithRetryRunnable implements Runnable {
        /**
         * Used when the network policy forbids fetching right now. Requests a backoff retry
         * instead of dropping the run.
         */
        private final JobParameters mJobParams;

        public FinishWithRetryRunnable(final JobParameters jobParams) {
            mJobParams = jobParams;
        }

        @Override
        public void run() {
            LogUtils.logI(TAG,
                    "Invoking jobFinished to schedule a retry from the FinishWithRetryRunnable");
            jobFinished(mJobParams, true);
        }
    }

    /**
     * This task checks the current metered data policy settings asynchronously and then
     * runs either the provided allowed runnable or the disallowed runnable when this task
     * completes.
     */
    class CheckMeteredDataPolicyTask extends AsyncTask<Void, Void, Boolean> {
        private final Runnable mAllowedRunnable;
        private final Runnable mDisallowedRunnable;

        public CheckMeteredDataPolicyTask(final Runnable allowedRunnable,
                final Runnable disallowedRunnable) {
            mAllowedRunnable = allowedRunnable;
            mDisallowedRunnable = disallowedRunnable;
        }

        @Override
        protected Boolean doInBackground(final Void... voids) {
            // Evaluated on the executor thread. Only the result reaches onPostExecute on the main
            // thread.
            return CachingJobService.this.mNetworkPolicyManager.isNetworkFetchCurrentlyPermitted();
        }

        @Override
        protected void onPostExecute(final Boolean allowed) {
            // Cleared first, so an onStopJob arriving after this point finds no task to cancel.
            CachingJobService.this.mCheckPolicyTask = null;
            // AsyncTask does not call onPostExecute for a cancelled task. This check also keeps
            // either runnable from running after a cancel.
            if (!isCancelled()) {
                if (allowed) {
                    mAllowedRunnable.run();
                } else {
                    LogUtils.logI(TAG, "Network fetch is not permitted right now (metered "
                            + "network?). Rescheduling to run later.");
                    mDisallowedRunnable.run();
                }
            }
        }
    }
}
