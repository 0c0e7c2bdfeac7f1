// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import standin.StandInIdentity;

/**
 * The device's account: which one is signed in, signing in (with the account set up on the device,
 * see {@link StandInIdentity}) and signing out. Answers before returning.
 */
public class MAPAccountManager {
    private static final String TAG = "MAPAccountManager";
    /** Broadcast to the device when an account was signed in. */
    static final String ACTION_ACCOUNT_ADDED = "com.amazon.dcp.sso.action.account.added";

    private final Context mContext;

    public MAPAccountManager(final Context context) {
        mContext = context;
    }

    /** @return the signed-in account's directed id, or null when signed out */
    public String getAccount() {
        return StandInIdentity.getSignedInAccount(mContext);
    }

    /**
     * Signs in the account set up on the device (there is no page to show) and broadcasts that an
     * account was added. Answers onSuccess with its directed id under "value_key", or onError when
     * no account is set up.
     */
    public MAPFuture<Bundle> registerAccountWithUI(final Activity activity, final SigninOption signinOption,
                                                   final Bundle options, final Callback callback) {
        final boolean wasSignedIn = StandInIdentity.getSignedInAccount(mContext) != null;
        if (!StandInIdentity.setSignedIn(mContext, true)) {
            Log.i(TAG, "Sign-in (" + signinOption + ") failed: no account is set up on this device");
            return StandInResult.error(RegistrationError.NO_ACCOUNT,
                    "No account is set up on this device", callback);
        }
        final String directedId = StandInIdentity.getSignedInAccount(mContext);
        Log.i(TAG, "Signed in " + directedId + " (" + signinOption + ")");
        if (!wasSignedIn) {
            mContext.sendBroadcast(new Intent(ACTION_ACCOUNT_ADDED));
        }
        return StandInResult.value(directedId, callback);
    }

    /**
     * Signs the account out. A null directed id, or the set-up account's, succeeds; another
     * account's id fails.
     */
    public MAPFuture<Bundle> deregisterAccount(final String directedId, final Callback callback) {
        if (directedId != null && !directedId.equals(StandInIdentity.getSetUpAccount(mContext))) {
            return StandInResult.error(RegistrationError.ACCOUNT_MISMATCH,
                    "Account " + directedId + " is not on this device", callback);
        }
        StandInIdentity.signOut(mContext);
        Log.i(TAG, "Signed out " + directedId);
        return StandInResult.success(new Bundle(), callback);
    }

    /**
     * Error codes the stand-in answers with.
     */
    public enum RegistrationError {
        NO_ACCOUNT(1, "NoAccount"),
        ACCOUNT_MISMATCH(2, "AccountMismatch"),
        UNKNOWN_KEY(3, "UnknownKey");

        private final int mValue;
        private final String mName;

        RegistrationError(final int value, final String name) {
            mValue = value;
            mName = name;
        }

        /** @return the error with the code, or {@code fallback} when no error has it */
        public static RegistrationError fromValue(final int value, final RegistrationError fallback) {
            for (final RegistrationError error : values()) {
                if (error.mValue == value) {
                    return error;
                }
            }
            return fallback;
        }

        public String getName() {
            return mName;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Options for the sign-in page; the stand-in shows no page and ignores them.
     */
    public static final class AuthPortalActivityUIOptions {
        private AuthPortalActivityUIOptions() {
        }

        public enum ProgressBarState {
            SPINNER_LARGE
        }

        public enum ScreenPosition {
            CENTER_CENTER
        }
    }
}
