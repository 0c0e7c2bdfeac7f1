/*
 * Robolectric tests of the sign-in reminder flow on a provisioned device that has an account but
 * starts signed out. Broadcasts are delivered by idling the main looper. The intent of the process
 * service that starts is then taken from the shadow and handled directly on a worker thread,
 * because the schedule is read from disk. Each check runs through runCheck, which polls until
 * AccountCheckService stops itself. Results are read from notification id 1, the next scheduled
 * alarm and the metric names the recording application collects under the notifier's prefix.
 */
package com.amazon.accounts.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.content.utils.map.SignInActivity;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.content.utils.metrics.RecordingMetricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import standin.StandInIdentity;

/**
 * Boot and account-added schedule the daily sign-in check at an hour of the reminder
 * schedule; the check posts the sign-in notification when signed out and removes it when signed
 * in; dismissing it reaches NotificationDismissedReceiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecordingMetricApplication.class)
public class AccountCheckServiceTest {
    /**
     * Prefix of the metric names the notifier records; assertions append the event after a colon,
     * e.g. NOTIFIER + ":SignInNotificationDisplayed".
     */
    private static final String NOTIFIER = "com.amazon.accounts.verifier.SignInNotifier";

    private Application mContext;
    private NotificationManager mNotificationManager;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Settings.Global.putInt(mContext.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        // This account is not signed in, which is why a plain check in the tests below posts the
        // sign-in notification.
        StandInIdentity.setUpAccount(mContext, "amzn1.account.VERIFIER", "Kim", "ATVPDKIKX0DER");
    }

    @Test
    public void bootSchedulesCheckTomorrowAtAnHourOfTheSchedule() throws Exception {
        mContext.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast so the receiver starts its process service;
        // getNextStartedService then returns and removes that service's intent.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent processIntent = shadowOf(mContext).getNextStartedService();
        assertEquals(BootCompleteReceiver.BootCompleteProcessService.class.getName(),
                processIntent.getComponent().getClassName());

        final BootCompleteReceiver.BootCompleteProcessService service =
                Robolectric.buildService(BootCompleteReceiver.BootCompleteProcessService.class, processIntent)
                        .create().get();
        // onHandleIntent is called directly instead of through a start, so the alarm already
        // exists once onWorkerThread returns.
        onWorkerThread(() -> service.onHandleIntent(processIntent));

        final ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        final Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The default schedule (asset) allows 10 to 19 o'clock.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 10 && at.get(Calendar.HOUR_OF_DAY) <= 19);
        assertEquals(0, at.get(Calendar.MINUTE));
        // Compares day of year with the day after the test's clock: a run on day 100 needs the
        // alarm on day 101.
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // The alarm's PendingIntent must start AccountCheckService, so a fired alarm runs the
        // check and not the boot service again.
        assertEquals(AccountCheckService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootWhereRemindersAreNotPermittedSchedulesNothing() throws Exception {
        // A device preloaded for the IN marketplace (its feature flag) gets no sign-in reminders.
        shadowOf(mContext.getPackageManager()).setSystemFeature(
                PreferredMarketplace.IN.packageNameBuilder().siteDomain().dot().countryAndTopLevelDomain().build()
                        + ".feature.preload.COUNTRY", true);
        // Built without an intent and handed a boot intent directly, since no broadcast delivery
        // is needed to show that nothing gets scheduled.
        final BootCompleteReceiver.BootCompleteProcessService service =
                Robolectric.buildService(BootCompleteReceiver.BootCompleteProcessService.class).create().get();
        onWorkerThread(() -> service.onHandleIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)));

        final AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // A null next alarm means the service left AlarmManager untouched.
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void accountAddedStartsTheCheck() throws Exception {
        // The action broadcast when an account is added; the receiver is expected to hand it to
        // AccountAddedProcessService.
        mContext.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.added"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent processIntent = shadowOf(mContext).getNextStartedService();
        final AccountAddedReceiver.AccountAddedProcessService service =
                Robolectric.buildService(AccountAddedReceiver.AccountAddedProcessService.class, processIntent)
                        .create().get();
        onWorkerThread(() -> service.onHandleIntent(processIntent));

        // The process service's intent was already taken off the queue above, so the next started
        // service must be the check that the account-added work started.
        assertEquals(AccountCheckService.class.getName(),
                shadowOf(mContext).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void checkNotifiesWhenSignedOutAndRemovesNotificationWhenSignedIn() throws Exception {
        runCheck();
        // The sign-in notification is posted under id 1, and tapping it opens SignInActivity.
        final Notification notification = shadowOf(mNotificationManager).getNotification(1);
        assertNotNull(notification);
        assertEquals("Sign in to your account", shadowOf(notification).getContentTitle().toString());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(RecordingMetricApplication.recorded().contains(NOTIFIER + ":SignInNotificationDisplayed"));
        // A signed-out check also leaves the next daily check scheduled.
        assertNotNull(nextAlarm());

        StandInIdentity.signIn(mContext);
        runCheck();
        // After signing in, the same check cancels the notification and records it as
        // auto-dismissed rather than user-dismissed.
        assertNull(shadowOf(mNotificationManager).getNotification(1));
        assertTrue(RecordingMetricApplication.recorded().contains(NOTIFIER + ":SignInNotificationAutoDismissed"));
    }

    @Test
    public void dismissingTheNotificationRecordsItsDuration() throws Exception {
        runCheck();
        final Notification notification = shadowOf(mNotificationManager).getNotification(1);

        // Firing the delete intent stands for the user swiping the notification away; idling the
        // main looper delivers it, and the dismissal and how long the notification was shown get
        // recorded.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> recorded = RecordingMetricApplication.recorded();
        assertTrue(recorded.contains(NOTIFIER + ":SignInNotificationDismissed"));
        assertTrue(recorded.contains(NOTIFIER + ":SignInNotificationDuration"));
        assertTrue(recorded.contains(NOTIFIER + ":SignInNotificationInstanceUserDismissedDuration"));
    }

    /** Starts AccountCheckService and waits until the check has run and the service stopped itself. */
    private void runCheck() throws InterruptedException {
        final AccountCheckService service = Robolectric.buildService(AccountCheckService.class).create().get();
        // Called directly with start id 1. The check runs asynchronously and ends by stopping the
        // service, so the loop polls every 10 ms and fails once 10 seconds have passed.
        service.onStartCommand(new Intent(mContext, AccountCheckService.class), 0, 1);
        final long deadline = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf()) {
            assertTrue("the check did not finish", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        final AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // Fails with a message rather than a NullPointerException when nothing was scheduled.
        assertNotNull("no alarm scheduled", alarm);
        return alarm;
    }

    /** Runs off the main thread, as the services' workers do (the schedule is read from disk). */
    private static void onWorkerThread(final Runnable work) throws Exception {
        // A one-slot array lets the lambda hand a Throwable back, because it cannot assign a local
        // variable. Any failure, assertion errors included, is rethrown on the test thread inside
        // an AssertionError so that JUnit reports it.
        final Throwable[] failure = new Throwable[1];
        final Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (final Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join(10000);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }
}
