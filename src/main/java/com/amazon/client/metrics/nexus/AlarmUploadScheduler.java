package com.amazon.client.metrics.nexus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

/**
 * Uploads every configured producer's events from {@link EventUploadService}, started by an inexact
 * repeating alarm at the configured interval. All producers share the one alarm.
 */
class AlarmUploadScheduler extends SharedMultipleProducerIdScheduler {
    private final AlarmUploadSchedulerConfig mConfig;

    AlarmUploadScheduler(final AlarmUploadSchedulerConfig config) {
        mConfig = config;
    }

    @Override
    protected void schedule(final Context context) {
        final long intervalMillis = mConfig.getIntervalSeconds() * 1000L;
        // Elapsed time, not wall time, so changing the clock doesn't move uploads; the alarm
        // doesn't wake the device.
        getAlarmManager(context).setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, getPendingIntent(context));
        Log.i(Constants.TAG, "Scheduled event uploads every " + mConfig.getIntervalSeconds() + " s");
    }

    @Override
    protected void cancel(final Context context) {
        getAlarmManager(context).cancel(getPendingIntent(context));
        Log.i(Constants.TAG, "Cancelled the scheduled event uploads");
    }

    @Override
    public void uploadNow(final Context context) {
        context.startService(EventUploadService.createIntent(context, mConfig));
    }

    private PendingIntent getPendingIntent(final Context context) {
        // Request code 0 and an intent that differs only in extras: every alarm scheduler of the
        // app shares, and replaces, the same pending intent.
        return PendingIntent.getService(context, 0, EventUploadService.createIntent(context, mConfig),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static AlarmManager getAlarmManager(final Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
