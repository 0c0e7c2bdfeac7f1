package com.amazon.accounts.verifier.remote.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.amazon.accounts.verifier.remote.RemoteConfigurationRefreshHelper;
import com.amazon.content.common.remoteconfig.callback.ResponseCallback;
import com.amazon.content.utils.concurrency.UiThreadHelper;

/**
 * A {@link JobService} which handles refresh of interstitial schedules.
 */
public class RemoteScheduleJobService extends JobService {

  private ConnectivityManager mConnectivityManager;
  private RemoteConfigurationRefreshHelper mRemoteConfigurationRefreshHelper;
  private UiThreadHelper mUiThreadHelper;
  private FinishWithoutRetryRunnable mFinishWithoutRetryRunnable;

  /**
   * Public empty constructor used to instantiate the object.
   */
  public RemoteScheduleJobService() {
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Split from the framework onCreate so collaborators can be supplied directly. It must run
    // after super.onCreate() because the services are looked up through this Context.
    this.onCreate(
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
        new RemoteConfigurationRefreshHelper(this),
        new UiThreadHelper());
  }

  public void onCreate(
      ConnectivityManager connectivityManager,
      RemoteConfigurationRefreshHelper remoteConfigurationRefreshHelper,
      UiThreadHelper uiThreadHelper) {
    mConnectivityManager = connectivityManager;
    mRemoteConfigurationRefreshHelper = remoteConfigurationRefreshHelper;
    mUiThreadHelper = uiThreadHelper;
  }

  @Override
  public boolean onStartJob(final JobParameters jobParams) {
    Log.i(
        "RemoteScheduleJobServ",
        "Starting job with id: " + jobParams.getJobId());

    // On a metered network the job ends without a retry, so the next attempt is the next periodic
    // run.
    if (mConnectivityManager.isActiveNetworkMetered()) {
      Log.i(
          "RemoteScheduleJobServ",
          "Connected to a metered network. Interstitial Schedule Refresh Job will not"
              + "run today. We will try again tomorrow.");
      postJobFinishWithoutRetry(jobParams);
    } else {
      // Success and failure both end the job without a retry; only the log level differs.
      mRemoteConfigurationRefreshHelper
          .refreshFromRemoteConfiguration(new ResponseCallback() {
            @Override
            public void onRefreshSuccess() {
              Log.i(
                  "RemoteScheduleJobServ",
                  "Successfully ran the Interstitial Schedule Refresh Job");
              postJobFinishWithoutRetry(jobParams);
            }

            @Override
            public void onRefreshFailure(Exception exception) {
              Log.e(
                  "RemoteScheduleJobServ",
                  "Problem running the Interstitial Schedule Refresh Job",
                  exception);
              postJobFinishWithoutRetry(jobParams);
            }
          });
    }
    return false;
  }

  /**
   * Posts a {@link Runnable} to the UI thread that runs
   * {@link JobService#jobFinished(JobParameters, boolean)} without asking for a retry.
   *
   * @param jobParams the job parameters to pass back to
   * {@link JobService#jobFinished(JobParameters, boolean)}.
   */
  private void postJobFinishWithoutRetry(final JobParameters jobParams) {
    // Only the most recently posted runnable is kept, so onStopJob can remove it from the UI
    // thread queue.
    mFinishWithoutRetryRunnable = new FinishWithoutRetryRunnable(jobParams);
    mUiThreadHelper.post(mFinishWithoutRetryRunnable);
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    Log.i("RemoteScheduleJobServ", "onStopJob(...)");

    // A stop can arrive before the posted runnable runs. Removing it keeps jobFinished from being
    // called for a job that was already stopped.
    if (mFinishWithoutRetryRunnable != null) {
      Log.i(
          "RemoteScheduleJobServ",
          "Removing the FinishWithRetryRunnable from the UI thread message queue.");
      mUiThreadHelper.removeCallbacks(mFinishWithoutRetryRunnable);
      mFinishWithoutRetryRunnable = null;
    }

    // Ask the scheduler to reschedule the job.
    return true;
  }

  /**
   * Inner (non-static) class so run() can call the service's jobFinished and clear the service's
   * runnable field.
   */
  class FinishWithoutRetryRunnable implements Runnable {
    private final JobParameters mJobParams;

    /**
     * Constructs the object.
     *
     * @param jobParams the job parameters from the {@link JobService#onStartJob(JobParameters)}
     * call.
     */
    public FinishWithoutRetryRunnable(JobParameters jobParams) {
      mJobParams = jobParams;
    }

    @Override
    public void run() {
      Log.i(
          "RemoteScheduleJobServ",
          "Invoking jobFinished from the FinishWithoutRetryRunnable");
      // Cleared before jobFinished so a later onStopJob does not try to remove a runnable that has
      // already run.
      mFinishWithoutRetryRunnable = null;
      jobFinished(mJobParams, false); // Don't retry this job
    }
  }
}
