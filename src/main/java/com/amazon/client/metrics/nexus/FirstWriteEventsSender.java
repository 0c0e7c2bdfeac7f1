package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Uploads, shortly after the first event of a process is written, the events left from earlier
 * runs, instead of waiting for the schedule. Whether and after what delay is decided by the
 * NAC_UPLOAD_STARTUP weblab; its control treatment sends nothing early.
 */
class FirstWriteEventsSender {
    private final Context mContext;
    private final NexusWeblabs mNexusWeblabs;
    private final AtomicBoolean mIsQueued = new AtomicBoolean(false);

    @Inject
    public FirstWriteEventsSender(final Context context, final NexusWeblabs nexusWeblabs) {
        mContext = context;
        mNexusWeblabs = nexusWeblabs;
    }

    /**
     * Queues one early upload of the scheduler's producers; only the first call has an effect.
     *
     * @param scheduler the shared schedule whose producers are uploaded
     */
    public void queueStartupEventsSender(final SharedMultipleProducerIdScheduler scheduler) {
        final long delayMillis = mNexusWeblabs.getDelayPeriod();
        if (delayMillis < 0 || !mIsQueued.compareAndSet(false, true)) {
            return;
        }
        Log.i(Constants.TAG, "Uploading the events of earlier runs in " + delayMillis + " ms");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduler.uploadNow(mContext);
            }
        }, delayMillis);
    }
}
