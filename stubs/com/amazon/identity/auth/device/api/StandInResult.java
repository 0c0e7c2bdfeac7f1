// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

/**
 * One answered operation of the stand-in: hands the result to the caller's callback (if any) and
 * serves as the operation's completed {@link MAPFuture}.
 */
final class StandInResult implements MAPFuture<Bundle> {
    /** Key of the value in a success bundle. */
    static final String KEY_VALUE = "value_key";
    /** Keys of the error code and message; error bundles carry both pairs the app reads. */
    static final String KEY_ERROR_CODE = "com.amazon.dcp.sso.ErrorCode";
    static final String KEY_ERROR_MESSAGE = "com.amazon.dcp.sso.ErrorMessage";
    static final String KEY_ERROR_CODE_SHORT = "error_code_key";
    static final String KEY_ERROR_MESSAGE_SHORT = "error_message_key";

    private final Bundle mResult;
    private final Bundle mError;

    private StandInResult(final Bundle result, final Bundle error) {
        mResult = result;
        mError = error;
    }

    /** Answers with a success bundle holding {@code value} under {@value #KEY_VALUE}. */
    static StandInResult value(final String value, final Callback callback) {
        final Bundle result = new Bundle();
        result.putString(KEY_VALUE, value);
        return success(result, callback);
    }

    static StandInResult success(final Bundle result, final Callback callback) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new StandInResult(result, null);
    }

    static StandInResult error(final MAPAccountManager.RegistrationError error, final String message,
                               final Callback callback) {
        final Bundle errorBundle = new Bundle();
        errorBundle.putInt(KEY_ERROR_CODE, error.value());
        errorBundle.putString(KEY_ERROR_MESSAGE, message);
        errorBundle.putInt(KEY_ERROR_CODE_SHORT, error.value());
        errorBundle.putString(KEY_ERROR_MESSAGE_SHORT, message);
        if (callback != null) {
            callback.onError(errorBundle);
        }
        return new StandInResult(null, errorBundle);
    }

    @Override
    public Bundle get() throws MAPCallbackErrorException {
        if (mError != null) {
            throw new MAPCallbackErrorException(mError);
        }
        return mResult;
    }
}
