package com.amazon.content.utils.callback;

/**
 * A callback that will be explicitly called when the operation it is used with successfully returns a result,
 * or when the operation it is used with encounters an exceptional condition.
 *
 * @param <T> the type of response that this callback will be handling
 */
public interface ResponseCallback<T, U extends Throwable> extends SuccessCallback<T>, ErrorCallback<U> {
}
