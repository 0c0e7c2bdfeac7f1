// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

/**
 * A callback that ignores the answer, for callers that read it from the returned {@link MAPFuture}.
 */
public class DefaultCallback implements Callback {
    @Override
    public void onSuccess(final Bundle result) {
    }

    @Override
    public void onError(final Bundle errorBundle) {
    }
}
