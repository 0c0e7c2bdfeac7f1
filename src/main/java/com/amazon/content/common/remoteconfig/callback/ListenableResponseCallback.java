/*
 * ResponseCallback exposed as a future: success completes it with null, and failure completes it
 * exceptionally with the given cause.
 */
package com.amazon.content.common.remoteconfig.callback;

import com.google.common.util.concurrent.AbstractFuture;

public class ListenableResponseCallback extends AbstractFuture<Void> implements ResponseCallback {

    @Override
    public void onRefreshSuccess() {
        set(null);
    }

    @Override
    public void onRefreshFailure(Exception cause) {
        setException(cause);
    }
}
