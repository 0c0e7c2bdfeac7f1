/*
 * When the device finishes booting, hands the work to an IntentService. If the user's marketplace
 * permits sign-in reminders, that service sets the next sign-in check alarm one day ahead. Alarms
 * do not survive a reboot, so this restores the schedule. The receiver itself only starts the
 * service and returns.
 */
package com.amazon.accounts.verifier;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.annotations.VisibleForTesting;

/**
 * Turns on periodic scheduling whenever the device is rebooted.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Other actions are ignored, even if the receiver is registered for them.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            final Intent intentToStartService = new Intent(context, BootCompleteProcessService.class);
            context.startService(intentToStartService);
        }
    }

    /**
     * IntentService used to process the boot complete intent. Follows the same reasoning as
     * {@link AccountAddedReceiver.AccountAddedProcessService}.
     */
    public static class BootCompleteProcessService extends IntentService {
        private AccountCheckScheduler mAccountCheckScheduler;
        private SignInReminderManager mSignInReminderManager;

        public BootCompleteProcessService() {
            // Passes the service name to the super class to name the worker thread.
            super(BootCompleteProcessService.class.getName());
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Uses the same one-day transformation as AccountCheckService. For example, a boot at
            // 09:00 with a resolved hour of 14 gives 14:00 the next day.
            onCreate(new AccountCheckScheduler(AccountCheckService.transformScheduleBy1Day()),
                     new SignInReminderManager(this)
            );
        }

        @VisibleForTesting
        public void onCreate(final AccountCheckScheduler accountCheckScheduler, final SignInReminderManager signInReminderManager) {
            mAccountCheckScheduler = accountCheckScheduler;
            mSignInReminderManager = signInReminderManager;
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // When reminders are not permitted, no alarm is set, so no check runs until something
            // else schedules one.
            if (mSignInReminderManager.areSignInRemindersPermitted()) {
                mAccountCheckScheduler.schedulePeriodicSignInStateCheck(this);
            }
        }
    }
}
