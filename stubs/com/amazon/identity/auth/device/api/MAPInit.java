// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.util.Log;

import standin.StandInIdentity;

/**
 * Start-up of the account SDK in the app's process; one instance per process.
 */
public final class MAPInit {
    private static final String TAG = "MAPInit";
    private static MAPInit sInstance;

    private final Context mContext;
    private boolean mInitialized;

    private MAPInit(final Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MAPInit getInstance(final Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new MAPInit(context);
        }
        return sInstance;
    }

    /** Initializes once; later calls do nothing. */
    public synchronized void initialize() {
        if (!mInitialized) {
            mInitialized = true;
            Log.i(TAG, "Account stand-in initialized; signed-in account: "
                    + StandInIdentity.getSignedInAccount(mContext));
        }
    }
}
