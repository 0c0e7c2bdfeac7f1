package com.amazon.content.utils.callback;

/**
 * A {@link ResponseCallback} implementation that ignores any response.
 *
 * This class is used by other classes as a default implementation
 * when an explicit implementation is not provided.
 *
 * @param <T> the type of response that this callback will be handling
 */
public class NullResponseCallback<T, U extends Throwable> implements ResponseCallback<T, U> {

    /**
     * Does nothing with the given {@code response}
     *
     * @param response the response from the request tied to this callback
     */
    @Override
    public void onSuccess(T response) {/* no-op */}

    /**
     * Does nothing with the given {@code reason}
     *
     * @param reason the error from the request tied to this callback
     */
    @Override
    public void onError(U reason) {/* no-op */}

}
