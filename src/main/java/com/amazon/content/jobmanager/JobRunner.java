package com.amazon.content.jobmanager;

import android.os.Looper;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Runs the registered jobs, at most one batch at a time, and delivers the outcome on the UI
 * thread. State is touched only on the UI thread, so it needs no locking.
 */
public class JobRunner {

    private final JobManager mJobManager;
    private ListenableFuture<AggregateJobStatus> mFutureForCurrentlyRunningJob;
    private final Executor mCallbackExecutor;
    private JobFinishedRunnable mJobFinishedRunnable;

    public JobRunner(JobManager jobManager) {
        this(jobManager, new UIThreadExecutor());
    }

    JobRunner(JobManager jobManager, Executor callbackExecutor) {
        mJobManager = jobManager;
        mCallbackExecutor = callbackExecutor;
    }

    /**
     * This should only be called from the UI Thread.
     */
    public void fetchCards(JobCompletedCallback jobCompletedCallback) {
        // isFetchingCards checks the thread too, so a call from another thread fails here first.
        if (isFetchingCards()) {
            throw new IllegalStateException("A fetch-cards job is already in progress!");
        }

        validateUiThread();

        // If registration is still open, runAllJobs throws and no state here is changed.
        mFutureForCurrentlyRunningJob = mJobManager.runAllJobs();
        mJobFinishedRunnable = new JobFinishedRunnable(jobCompletedCallback, mFutureForCurrentlyRunningJob);
        mFutureForCurrentlyRunningJob.addListener(mJobFinishedRunnable, mCallbackExecutor);
    }

    /**
     * This should only be called from the UI Thread.
     * @return true if fetching, else false.
     */
    public boolean isFetchingCards() {
        validateUiThread();

        return mFutureForCurrentlyRunningJob != null;
    }

    /**
     * This should only be called from the UI Thread.
     * Cancels the fetch if an existing fetch is underway to fetch cards, else is a no-op.
     */
    public void cancelFetch() {
        validateUiThread();

        if (mFutureForCurrentlyRunningJob != null) {
            // The runnable is flagged before cancelling. Cancelling completes the future and fires
            // the listener, which must report cancellation rather than call get on a cancelled
            // future.
            mJobFinishedRunnable.invokeCancelCallbackWhenRun();
            mFutureForCurrentlyRunningJob.cancel(true);
            // Cleared now so isFetchingCards reports false immediately after cancelling.
            mFutureForCurrentlyRunningJob = null;
            mJobFinishedRunnable = null;
        }
    }

    private static void validateUiThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("This must be called from the UI Thread.");
        }
    }

    public interface JobCompletedCallback {
        void onJobsCompleted(AggregateJobStatus jobStatuses);
        void onJobsFailedToComplete(Exception ex);
        void onJobsCancelled();
    }

    /**
     * Posted once the future completes. Reports exactly one of completed, failed or cancelled,
     * then marks no fetch as running.
     */
    private class JobFinishedRunnable implements Runnable {
        private final JobCompletedCallback mJobCompletedCallback;
        private final ListenableFuture<AggregateJobStatus> mFuture;
        private boolean mWasJobCancelled;

        public JobFinishedRunnable(JobCompletedCallback jobCompletedCallback, ListenableFuture<AggregateJobStatus> future) {
            mJobCompletedCallback = jobCompletedCallback;
            mFuture = future;
            mWasJobCancelled = false;
        }

        @Override
        public void run() {
            try {
                if (mWasJobCancelled) {
                    mJobCompletedCallback.onJobsCancelled();
                } else {
                    AggregateJobStatus aggregateJobStatus = mFuture.get();
                    mJobCompletedCallback.onJobsCompleted(aggregateJobStatus);
                }
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                mJobCompletedCallback.onJobsFailedToComplete(ex);
            } catch (ExecutionException ex) {
                mJobCompletedCallback.onJobsFailedToComplete(ex);
            } finally {
                // The reset happens only after the callback returns, so calling fetchCards from
                // inside a callback still throws. A cancelled fetch's runnable leaves a newer fetch alone.
                if (mJobFinishedRunnable == this) {
                    mFutureForCurrentlyRunningJob = null;
                    mJobFinishedRunnable = null;
                }
            }
        }

        public void invokeCancelCallbackWhenRun() {
            mWasJobCancelled = true;
        }
    }
}
