/*
 * Robolectric tests of job 1892, which refreshes the sign-in reminder schedule from remote
 * configuration. A test server serves that configuration; it is started before each test and
 * closed after it. The server is primed with a schedule whose only window is hour 15, so a
 * successful refresh shows up as the next daily check landing at 15. runJob drives the job service
 * by hand and polls until it reports finished. nextCheckHour schedules the check off the main
 * thread and reads the hour of the resulting alarm.
 */
package com.amazon.accounts.verifier.remote.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.amazon.accounts.verifier.AccountCheckScheduler;
import com.amazon.content.utils.metrics.RecordingMetricApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

import standin.StandInServer;

/**
 * Job 1892 refreshes the sign-in reminder schedule from remote configuration (the stand-in
 * server) on an unmetered network, and the next daily check falls in the refreshed schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecordingMetricApplication.class)
public class RemoteScheduleJobServiceTest {
    /**
     * Key of the schedule in remote configuration: the server stores the schedule under it, and
     * the request path the tests expect contains it.
     */
    private static final String SCHEDULE_APP_ID = "widget-signin-reminder-schedule";

    private Application mContext;
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        mServer = StandInServer.start();
        // A startTime and endTime of 15 leave hour 15 as the only valid hour, so the check hour
        // after a refresh is fixed rather than anywhere in the default range.
        mServer.putRemoteConfiguration(SCHEDULE_APP_ID,
                "{\"interstitialDisplayTimeIntervals\":[{\"startTime\":15,\"endTime\":15}]}");
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void verifierSchedulesPeriodicJobOnUnmeteredNetwork() throws Exception {
        new JobSchedulingHelper(mContext).schedulePeriodicJobServiceRun();

        final JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        final long deadline = System.currentTimeMillis() + 10000;
        // The helper may schedule the job asynchronously, so this polls every 10 ms for up to 10
        // seconds.
        while (jobScheduler.getPendingJob(1892) == null) {
            assertTrue("job 1892 not scheduled", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        final JobInfo job = jobScheduler.getPendingJob(1892);
        assertEquals(RemoteScheduleJobService.class.getName(), job.getService().getClassName());
        // 86400000 ms is 24 hours: the refresh runs once a day, and only on an unmetered network.
        assertEquals(86400000L, job.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
    }

    @Test
    public void jobRefreshesScheduleFromServerOnUnmeteredNetwork() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);

        final RemoteScheduleJobService service = runJob();

        // False means the service did not ask the scheduler to retry the job.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        // The server records each request as method, path and the host in parentheses.
        assertTrue(mServer.getRequests().contains("GET /configurations/" + SCHEDULE_APP_ID
                + " (remoteconfig.stand-in.invalid)"));
        assertTrue(RecordingMetricApplication.recorded().contains("RemoteConfigurationRefreshHelper:RefreshSuccessTime"));

        // The next daily check uses the refreshed schedule.
        assertEquals(15, nextCheckHour());
    }

    @Test
    public void scheduleWithoutValidHoursFallsBackToDefaultHour() throws Exception {
        // Past midnight and hour 24 are not valid windows.
        mServer.putRemoteConfiguration(SCHEDULE_APP_ID,
                "{\"interstitialDisplayTimeIntervals\":[{\"startTime\":22,\"endTime\":2},{\"startTime\":20,\"endTime\":24}]}");
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        runJob();
        assertTrue(RecordingMetricApplication.recorded().contains("RemoteConfigurationRefreshHelper:RefreshSuccessTime"));

        // Both windows are rejected, so the check falls back to hour 10.
        assertEquals(10, nextCheckHour());
    }

    @Test
    public void jobOnMeteredNetworkFinishesWithoutFetching() throws Exception {
        // Mobile data counts as metered, so the job ends without contacting the server.
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);

        runJob();

        assertTrue(mServer.getRequests().isEmpty());
    }

    /** Runs job 1892 as the job scheduler would, until the service reports it finished. */
    private RemoteScheduleJobService runJob() throws InterruptedException {
        final RemoteScheduleJobService service =
                Robolectric.buildService(RemoteScheduleJobService.class).create().get();
        // Job parameters that carry id 1892 and empty extras, as the scheduler would pass them.
        final JobParameters parameters = new JobParameters(null, null, 1892, new PersistableBundle(), new Bundle(),
                null, 0, false, false, false, null, null, null);
        // The service returns false from onStartJob, yet the test still waits for jobFinished,
        // which the shadow records. Each pass also idles the main looper so that callbacks posted
        // there can run.
        assertFalse(service.onStartJob(parameters));
        final long deadline = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).getIsJobFinished()) {
            assertTrue("job 1892 did not finish", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    /** Schedules the next daily check (off the main thread, as the app does) and returns its hour. */
    private int nextCheckHour() throws InterruptedException {
        // The join bounds the wait at 10 seconds before the alarm is read.
        final Thread worker = new Thread(() -> new AccountCheckScheduler().schedulePeriodicSignInStateCheck(mContext));
        worker.start();
        worker.join(10000);
        final AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        final Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
        // Hour of day in the JVM's default time zone.
        return at.get(Calendar.HOUR_OF_DAY);
    }

    private void setActiveNetwork(final int type) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of the given type, subtype 0, marked available.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
