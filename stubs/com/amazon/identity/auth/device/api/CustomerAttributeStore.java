// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import standin.StandInIdentity;

/**
 * Attributes of the signed-in account (user name, preferred marketplace), as set up on the device.
 */
public final class CustomerAttributeStore {
    private final Context mContext;

    private CustomerAttributeStore(final Context context) {
        mContext = context;
    }

    public static CustomerAttributeStore getInstance(final Context context) {
        return new CustomerAttributeStore(context);
    }

    /**
     * Answers the attribute's value under "value_key", or onError when the account is not the
     * signed-in one or has no such attribute. The callback may be null.
     */
    public MAPFuture<Bundle> getAttribute(final String directedId, final String key, final Callback callback) {
        final String signedIn = StandInIdentity.getSignedInAccount(mContext);
        if (signedIn == null || !signedIn.equals(directedId)) {
            return StandInResult.error(MAPAccountManager.RegistrationError.NO_ACCOUNT,
                    "Account " + directedId + " is not signed in", callback);
        }
        final String value = StandInIdentity.getAttribute(mContext, key);
        if (value == null) {
            return StandInResult.error(MAPAccountManager.RegistrationError.UNKNOWN_KEY,
                    "The account has no attribute " + key, callback);
        }
        return StandInResult.value(value, callback);
    }
}
