package com.amazon.content.utils.callback;

/**
 * A callback that processes exceptional responses.
 *
 * This callback will be explicitly called if the operation it is used with encounters an exceptional
 * condition.
 */
public interface ErrorCallback<T extends Throwable> {

    /**
     * Processes an error returned for a failure.
     *
     * @param reason a reference to the error that caused this callback's corresponding operation to fail
     */
    void onError(T reason);

}
