/*
 * Runs the periodic sign-in check, which is started by the alarm or by the account-added path. It
 * first sets the alarm for the next check, then shows or dismisses the sign-in notification
 * depending on whether an account is present. The work runs on an executor rather than the main
 * thread, and the service stops itself when the check finishes. The second onCreate overload lets
 * tests inject the executor, scheduler, notifier and account manager. Those fields must be set
 * before onStartCommand, because the runnable reads them.
 */
package com.amazon.accounts.verifier;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.amazon.accounts.verifier.notification.SignInNotifier;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.google.common.annotations.VisibleForTesting;

import java.util.Calendar;
import java.util.concurrent.Executor;

public class AccountCheckService extends Service {
    private static final String TAG = AccountCheckService.class.getSimpleName();
    private AccountCheckScheduler mAccountCheckScheduler;
    private SignInNotifier mSignInNotifier;
    private Executor mAsyncExecutor;
    private MAPAccountManager mMapAccountManager;

    @Override
    public void onCreate() {
        // Uses a one-day shift instead of futureTransformation. For example, a run at 10:00 with a
        // resolved hour of 14 targets 14:00 tomorrow, not 14:00 today.
        onCreate(AsyncTask.THREAD_POOL_EXECUTOR,
                new AccountCheckScheduler(transformScheduleBy1Day()),
                new SignInNotifier(AccountCheckService.this),
                new MAPAccountManager(AccountCheckService.this)
        );
    }

    @VisibleForTesting
    public void onCreate(final Executor executor,
                         final AccountCheckScheduler accountCheckScheduler,
                         final SignInNotifier signInNotifier,
                         final MAPAccountManager mapAccountManager) {
        mAsyncExecutor = executor;
        mAccountCheckScheduler = accountCheckScheduler;
        mSignInNotifier = signInNotifier;
        mMapAccountManager = mapAccountManager;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mAsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rescheduling comes first, so the next check is set even while device setup is
                // unfinished.
                mAccountCheckScheduler.schedulePeriodicSignInStateCheck(AccountCheckService.this);

                // A DEVICE_PROVISIONED value of 0, or a missing setting (which defaults to 0),
                // means setup is incomplete, so the notification is left alone.
                if (Settings.Global.getInt(getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 0) {
                    Log.d(TAG, "Not checking sign-in state during OOBE.");
                } else if (isAccountSignedIn(mMapAccountManager)) {
                    mSignInNotifier.dismissSignInNotification();
                } else {
                    mSignInNotifier.pushSignInNotification();
                }

                // Called on the worker thread after the check, so the service stays alive only
                // while the check runs.
                stopSelf();
            }
        });

        // Not sticky: if the process is killed, the system does not restart the service, and the
        // next alarm starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Signed in means getAccount returned any non-null id; the id itself is not inspected.
     */
    private static boolean isAccountSignedIn(final MAPAccountManager mapAccountManager) {
        final String accountDirectedId = mapAccountManager.getAccount();

        return accountDirectedId != null;
    }

    /**
     * Shared with BootCompleteProcessService, so both paths schedule the next check one day ahead.
     */
    @VisibleForTesting
    static ScheduleTimeResolver.ScheduleTransformation transformScheduleBy1Day() {
        return new ScheduleTimeResolver.ScheduleTransformation() {
            @Override
            public void transformScheduledTime(Calendar calendar) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        };
    }
}
