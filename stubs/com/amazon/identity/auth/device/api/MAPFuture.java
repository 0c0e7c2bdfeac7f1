// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import java.util.concurrent.ExecutionException;

/**
 * The answer of one account operation. The stand-in answers before the call returns, so
 * {@link #get()} never waits.
 */
public interface MAPFuture<T> {
    /**
     * @return the result bundle of the operation
     * @throws MAPCallbackErrorException when the operation answered with an error bundle
     */
    T get() throws MAPCallbackErrorException, InterruptedException, ExecutionException;
}
