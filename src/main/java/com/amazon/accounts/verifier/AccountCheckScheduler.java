/*
 * Schedules one exact wall-clock alarm that starts AccountCheckService at a time computed by
 * ScheduleTimeResolver. The resolved time is shaped by a transformation fixed at construction.
 * Each call replaces an alarm set earlier for the same intent.
 */
package com.amazon.accounts.verifier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.common.annotations.VisibleForTesting;

public class AccountCheckScheduler {
    private final ScheduleTimeResolver.ScheduleTransformation mScheduleTransformation;

    /**
     * The default transformation moves the resolved time forward by whole days until it is after
     * the current moment, so the alarm is never set in the past.
     */
    public AccountCheckScheduler() {
        this(ScheduleTimeResolver.futureTransformation());
    }

    @VisibleForTesting
    AccountCheckScheduler(ScheduleTimeResolver.ScheduleTransformation scheduleTransformation) {
        mScheduleTransformation = scheduleTransformation;
    }

    public void schedulePeriodicSignInStateCheck(final Context context) {
        final ScheduleTimeResolver scheduleTimeResolver = constructScheduleTimeResolver(context, mScheduleTransformation);
        final long nextAlarmDateTimeMillis = scheduleTimeResolver.getAlarmTriggerTime();

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, AccountCheckService.class);
        final PendingIntent setAlarmPendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first removes any pending alarm whose PendingIntent matches this one (same
        // service component, request code 0), so repeated calls leave a single alarm.
        alarmManager.cancel(setAlarmPendingIntent);
        // RTC uses wall-clock time and does not wake the device, so if the device is asleep the
        // alarm fires when it next wakes after the trigger time.
        alarmManager.setExact(AlarmManager.RTC, nextAlarmDateTimeMillis, setAlarmPendingIntent);
    }

    /**
     * Overridable so tests can supply a resolver with a fixed calendar or configuration.
     */
    @VisibleForTesting
    ScheduleTimeResolver constructScheduleTimeResolver(final Context context,
                                                       final ScheduleTimeResolver.ScheduleTransformation scheduleTransformation) {
        return new ScheduleTimeResolver(context, scheduleTransformation);
    }
}
