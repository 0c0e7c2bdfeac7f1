// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

/**
 * Receives the answer of one account operation: exactly one of the two methods is called.
 */
public interface Callback {
    void onSuccess(Bundle result);

    void onError(Bundle errorBundle);
}
