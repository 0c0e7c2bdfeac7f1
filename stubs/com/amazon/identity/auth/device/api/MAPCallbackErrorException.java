// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

/**
 * Thrown by {@link MAPFuture#get()} when the operation failed; carries the error bundle the
 * callback's onError received.
 */
public class MAPCallbackErrorException extends Exception {
    private final Bundle mErrorBundle;

    public MAPCallbackErrorException(final Bundle errorBundle) {
        super(errorBundle.getString(StandInResult.KEY_ERROR_MESSAGE));
        mErrorBundle = errorBundle;
    }

    public Bundle getErrorBundle() {
        return mErrorBundle;
    }
}
