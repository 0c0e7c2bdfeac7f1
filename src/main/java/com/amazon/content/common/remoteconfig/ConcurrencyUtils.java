package com.amazon.content.common.remoteconfig;

import android.os.Looper;

/**
 * Facility to implement convenience methods for calling on concurrency-related properties of this SDK.
 */
class ConcurrencyUtils {
    /**
     * Helper method that always throws an {@link IllegalStateException} when called on the main thread. Used
     * in SDKs to assert that blocking operations don't get called on the main thread.
     */
    public void assertNotOnMainThread() throws IllegalStateException {
        // Compares the calling thread with the main Looper's thread. Looper.isCurrentThread needs
        // API level 23 or higher.
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("This method must not run on the main thread.");
        }
    }
}
