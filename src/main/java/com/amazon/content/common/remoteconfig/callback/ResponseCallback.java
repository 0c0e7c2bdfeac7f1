/*
 * Receives the outcome of a remote configuration refresh: success, or failure with a cause.
 */
package com.amazon.content.common.remoteconfig.callback;

public interface ResponseCallback {
    void onRefreshSuccess();
    void onRefreshFailure(Exception cause);
}
