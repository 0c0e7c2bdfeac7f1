/*
 * Schedules one periodic background job for RemoteScheduleJobService, on unmetered networks only,
 * when sign-in reminders are permitted. schedulePeriodicJobServiceRun first scans the scheduler's
 * pending jobs for ID 1892 on the caller's thread and returns if that ID is found. Otherwise it
 * hands the permission check and the scheduling to the executor. The short constructor builds
 * every collaborator from the Context, and the long one takes them as arguments.
 */
package com.amazon.accounts.verifier.remote.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.accounts.verifier.R;
import com.amazon.accounts.verifier.SignInReminderManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@Singleton
public class JobSchedulingHelper {

  /**
   * This is a resource ID, not the interval itself. It is resolved through mResources when the job
   * is built, and setPeriodic reads the resulting value as milliseconds.
   */
  static final int JOB_PERIODIC_INTERVAL =
      R.integer.com_amazon_accounts_verifier_refresh_interval;

  private final Context mContext;
  private final Executor mExecutor;
  private final SignInReminderManager mSignInReminderManager;
  private final JobScheduler mJobScheduler;
  private final Resources mResources;

  public JobSchedulingHelper(Context context) {
    this(
        context,
        Executors.newCachedThreadPool(),
        new SignInReminderManager(context),
        (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE),
        context.getResources());
  }

  public JobSchedulingHelper(
      Context context,
      Executor executor,
      SignInReminderManager signInReminderManager,
      JobScheduler jobScheduler,
      Resources resources) {
    this.mContext = context;
    this.mExecutor = executor;
    this.mSignInReminderManager = signInReminderManager;
    mJobScheduler = jobScheduler;
    mResources = resources;
  }

  public void schedulePeriodicJobServiceRun() {
    List<JobInfo> pendingJobs = mJobScheduler.getAllPendingJobs();
    for (JobInfo jobInfo : pendingJobs) {
      // This ID must match the one given to JobInfo.Builder below, or an existing job would go
      // undetected.
      if (jobInfo.getId() == 1892) {
        Log.i("JobSchedulingHelper",
            "Found an existing job with the same ID, not rescheduling");
        return;
      }
    }

    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // When reminders are not permitted, nothing is scheduled and nothing is logged.
        if (mSignInReminderManager.areSignInRemindersPermitted()) {
          Log.d("JobSchedulingHelper",
              "Scheduling a periodic job with id 1892");

          int periodicInterval = mResources.getInteger(JOB_PERIODIC_INTERVAL);

          JobInfo.Builder builder = new JobInfo.Builder(
              1892,
              new ComponentName(mContext, RemoteScheduleJobService.class))
              .setPeriodic(periodicInterval)
              .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
          mJobScheduler.schedule(builder.build());

        }
      }
    });
  }
}
