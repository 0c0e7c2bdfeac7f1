package com.amazon.content.utils.callback;

/**
 * A callback that handles successful responses.
 *
 * This callback will be explicitly called if and only if the operation
 * it is used with is successful.
 *
 * @param <T> the type of response that this callback will be handling
 */
public interface SuccessCallback<T> {

    /**
     * Processes a returned response.
     *
     * @param response the response from a request tied to this callback
     */
    void onSuccess(T response);
}
