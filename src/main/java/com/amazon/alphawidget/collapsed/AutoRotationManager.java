package com.amazon.alphawidget.collapsed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.utils.Clock;
import com.amazon.contentwidget.R;

import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

/**
 * Listens for the timer events to rotate the widget's cards automatically
 */
public class AutoRotationManager extends BroadcastReceiver {

    private static final String TAG = LogUtils.getTag(AutoRotationManager.class);

    private final AppWidgetHelper mAppWidgetHelper;
    private final CollapsedWidgetControlService.ServiceHelper mControlServiceHelper;
    private final ReceiverHelper mReceiverHelper;

    /**
     * The system creates receivers through this no-arg constructor, so dependencies come from the
     * package component. That component has to exist before any broadcast arrives.
     */
    public AutoRotationManager() {
        ClassSubcomponent classSubcomponent = PackageComponentHolder.getPackageComponent()
                .getAutoRotationManagerClassSubcomponent();
        mAppWidgetHelper = classSubcomponent.getAppWidgetHelper();
        mControlServiceHelper = classSubcomponent.getControlServiceHelper();
        mReceiverHelper = classSubcomponent.getReceiverHelper();
    }

    /**
     * Schedules the next rotation and automatically progresses to the next card.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtils.logD(TAG, "onReceive(...)");

        // Rescheduled unconditionally, even with no active instance. The alarm chain stops only
        // through cancelAutoRotation().
        mReceiverHelper.scheduleNextRotation();

        // The instance ids are looked up twice; an empty list would skip the loop anyway.
        if (mAppWidgetHelper.isWidgetInstanceActive()) {
            final List<Integer> activeWidgetInstanceIds
                    = mAppWidgetHelper.getActiveWidgetInstanceIds();

            // Send a "navigate forward" command from the control service to the app widget
            // associated with each id in the list of active app widget ids.
            for (final int appWidgetId : activeWidgetInstanceIds) {
                // Each active instance gets its own navigate-forward service start.
                context.startService(mControlServiceHelper
                        .createNavigateForwardIntent(appWidgetId, true));
            }
        }
    }

    @Subcomponent
    public interface ClassSubcomponent {
        /**
         * Supplies the receiver's dependencies.
         */
        ReceiverHelper getReceiverHelper();
        AppWidgetHelper getAppWidgetHelper();
        CollapsedWidgetControlService.ServiceHelper getControlServiceHelper();
    }

    /**
     * A helper class to set the broadcast receiver's rotation alarm. After scheduleNextRotation(...)
     * is called, the broadcast receiver's onReceive(...) method will be called at
     * the time the next auto-rotation should occur.
     */
    public static class ReceiverHelper {
        private final AlarmManager mAlarmManager;
        private final Clock mClock;
        private final Context mContext;
        private final Resources mResources;

        @Inject
        public ReceiverHelper(final Context context, final AlarmManager alarmManager,
                              final Clock clock, final Resources resources) {
            mAlarmManager = alarmManager;
            mClock = clock;
            mContext = context;
            mResources = resources;
        }

        /**
         * Prepares receiver to rotate the widget's cards automatically
         */
        public void scheduleNextRotation() {

            // Request code 0 plus the same base intent gives the same PendingIntent identity as
            // cancelAutoRotation(), so either one can cancel this alarm.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    getBaseIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

            // Interval in milliseconds, read from resources.
            final int interval = mResources.getInteger(R.integer.auto_rotation_alarm_interval);

            // Uses the elapsed-realtime timebase to match ELAPSED_REALTIME below. Wall-clock
            // changes don't shift it.
            final long nextRotationDate = mClock.elapsedRealtime() + interval;

            LogUtils.logD(TAG, "Cancelling the current alarm(s), if set");
            // Keeps at most one pending rotation alarm.
            mAlarmManager.cancel(pendingIntent);

            LogUtils.logD(TAG, "Scheduling the next automatic rotation for "
                    + interval + "ms from now");

            // A one-shot alarm that does not wake the device. Repetition comes only from
            // onReceive() scheduling the next one.
            mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME, nextRotationDate, pendingIntent);
        }

        /**
         * Cancels the widget's auto-rotation
         */
        public void cancelAutoRotation() {
            LogUtils.logI(TAG, "Cancelling auto-rotation");

            final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    getBaseIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

            mAlarmManager.cancel(pendingIntent);
        }

        /**
         * Helper method to get the base Intent for the pending Intent of the alarm for this
         * class.
         *
         * @return base Intent for the pending Intent of the alarm for this class.
         */
        private Intent getBaseIntent() {
            // Explicit intent to this receiver. Scheduling and cancelling both build it here so
            // they always match.
            return new Intent(mContext, AutoRotationManager.class);
        }

    }

}
