/*
 * Executor that posts each runnable to a Handler on the main looper, so tasks run later on the UI
 * thread in the order they were posted.
 */
package com.amazon.content.jobmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

class UIThreadExecutor implements Executor {

    private Handler mUiThreadHandler;

    public UIThreadExecutor() {
        mUiThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }
}
