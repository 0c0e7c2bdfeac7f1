package com.amazon.accounts.verifier;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.annotations.VisibleForTesting;

/**
 * Reacts to all intents that suggest that an account exists on the device.
 */
public class AccountAddedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only the account-added action starts work; any other action delivered here is ignored.
        // The checks themselves run in the service below, so this method returns quickly.
        if ("com.amazon.dcp.sso.action.account.added".equals(intent.getAction())) {
            final Intent intentToStartService = new Intent(context, AccountAddedProcessService.class);
            context.startService(intentToStartService);
        }
    }

    /**
     * A service is required to handles this intent process. Why cannot the process be done as part
     * of the onReceive() method? Generally we can expect, for a receiving process like
     * BroadcastReceiver, that it will promptly terminate as the onReceive() function completes.
     * This may result from low memory conditions. The onHandleIntent() of an IntentService will
     * continue running. This way, the processing promptly returns but we can verify the account
     * for a later stage in a background service.
     */
    public static class AccountAddedProcessService extends IntentService {
        private SignInReminderManager mSignInReminderManager;

        public AccountAddedProcessService() {
            // Passes the service name to the super class to name the worker thread.
            super(AccountAddedProcessService.class.getName());
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Builds the real reminder manager here; tests call the overload directly to pass in
            // their own instance.
            onCreate(new SignInReminderManager(this));
        }

        @VisibleForTesting
        public void onCreate(final SignInReminderManager signInReminderManager) {
            mSignInReminderManager = signInReminderManager;
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // When reminders are not permitted for the user's marketplace, no sign-in check is
            // started for this account-added event.
            if (mSignInReminderManager.areSignInRemindersPermitted()) {
                final Intent intentToStartService = new Intent(this, AccountCheckService.class);
                startService(intentToStartService);
            }
        }
    }
}
