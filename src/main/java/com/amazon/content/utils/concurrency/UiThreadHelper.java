package com.amazon.content.utils.concurrency;

import android.os.Handler;
import android.os.Looper;

/**
 * A class with methods to facilitate interaction (or non-interaction) with the UI thread.
 */
public
/* non-final */
class UiThreadHelper {

    /** A {@link Handler} that is used to run tasks on the UI thread */
    private final Handler mHandler;

    /** A constructor accessible to other classes in the same package for dependency injection */
    /* package-private */
    UiThreadHelper(Handler handler) {
        // Tests can pass a Handler here so posted Runnables run under their control.
        mHandler = handler;
    }

    public
    UiThreadHelper() {
        // The Handler is bound to the main Looper, so posted Runnables run on the UI thread
        // whichever thread posts them.
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * Throws an {@link IllegalStateException} unless the thread on which this method is called is the UI thread.
     *
     * @throws IllegalStateException unless the thread on which this method is called is the UI thread
     */
    public void assertOnUiThread() {
        // Looper.isCurrentThread exists only from Android API level 23.
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("This operation must run on the main thread");
        }
    }

    /**
     * Throws an {@link IllegalStateException} if the thread on which this method is called is the UI thread.
     *
     * @throws IllegalStateException if the thread on which this method is called is the UI thread
     */
    public void assertNotOnUiThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("This operation cannot run on the main thread");
        }
    }

    /**
     * Runs an {@link Runnable} on the UI thread.
     *
     * @return the result of {@link Handler#post(Runnable)}
     */
    public boolean post(Runnable runnable) {
        // This returns false if the Runnable could not be queued, for example because the Looper
        // is quitting.
        return mHandler.post(runnable);
    }

    /**
     * Runs an {@link Runnable} on the UI thread after a delay
     *
     * @return the result of {@link Handler#postDelayed(Runnable, long)}
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // The delay is in milliseconds, measured from this call.
        return mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes a {@link Runnable} from the queue of Runnables that the {@link UiThreadHelper} executes on the UI thread.
     */
    public void removeCallbacks(Runnable runnable) {
        // This removes every pending post of this same Runnable instance, including delayed ones.
        // A Runnable that is already running is not stopped.
        mHandler.removeCallbacks(runnable);
    }
}
