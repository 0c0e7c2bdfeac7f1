/*
 * Computes the epoch-millisecond time for the next sign-in check. The hour is drawn at random from
 * remotely configured time windows, falling back to a resource default, while the minute and
 * second come from resources. The date comes from a calendar snapshot taken at construction. A
 * caller-supplied ScheduleTransformation then shifts the result, for example by whole days.
 */
package com.amazon.accounts.verifier;

import android.content.Context;

import com.amazon.accounts.verifier.remote.InterstitialScheduleRemoteConfiguration;
import com.amazon.accounts.verifier.remote.RemoteConfigurationRefreshHelper;
import com.amazon.accounts.verifier.remote.TimeInterval;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ScheduleTimeResolver {
    private final Context mContext;
    private final Calendar mCalendar;
    private final RemoteConfigurationRefreshHelper mRemoteConfigurationRefreshHelper;
    private final ScheduleTransformation mScheduleTransformation;

    public ScheduleTimeResolver (final Context context, final ScheduleTransformation scheduleTransformation) {
        // Calendar.getInstance() captures the current date and time in the default time zone, and
        // that fixes the day the alarm is computed from.
        this(context, Calendar.getInstance(), new RemoteConfigurationRefreshHelper(context), scheduleTransformation);
    }

    @VisibleForTesting
    ScheduleTimeResolver (final Context context,
                          final Calendar calendar,
                          final RemoteConfigurationRefreshHelper remoteConfigurationRefreshHelper,
                          final ScheduleTransformation scheduleTransformation) {
        mContext = context;
        mCalendar = calendar;
        mRemoteConfigurationRefreshHelper = remoteConfigurationRefreshHelper;
        mScheduleTransformation = scheduleTransformation;
    }

    public long getAlarmTriggerTime() {
        // Cloning leaves mCalendar unchanged, so repeated calls start from the same base day.
        final Calendar newCalendar = (Calendar) mCalendar.clone();

        final int calendarHourOfDay = getRandomHour();
        final int calendarMinute = mContext.getResources().getInteger(R.integer.com_amazon_accounts_verifier_signin_alarm_minute);
        final int calendarSecond = mContext.getResources().getInteger(R.integer.com_amazon_accounts_verifier_signin_alarm_second);

        // Milliseconds are not set here, so the result keeps the millisecond part of the base
        // calendar.
        newCalendar.set(Calendar.HOUR_OF_DAY, calendarHourOfDay);
        newCalendar.set(Calendar.MINUTE, calendarMinute);
        newCalendar.set(Calendar.SECOND, calendarSecond);

        // Runs after the fields are set. For example, with futureTransformation at 10:00 and hour
        // 8, today's 08:xx is already past, so one day is added.
        mScheduleTransformation.transformScheduledTime(newCalendar);

        return newCalendar.getTimeInMillis();
    }

    @VisibleForTesting
    int getRandomHour() {
        final InterstitialScheduleRemoteConfiguration remoteConfiguration = mRemoteConfigurationRefreshHelper.getInterstitialScheduleRemoteConfiguration();
        // Three cases fall back to the default hour: no configuration, no window list, or windows
        // that expand to no hours.
        if (remoteConfiguration == null) {
            return getDefaultHour();
        }

        final List<TimeInterval> discreteWindows = remoteConfiguration.getValidInterstitialDisplayTimeIntervals();
        if (discreteWindows == null) {
            return getDefaultHour();
        }

        // Hours covered by overlapping windows appear more than once, which raises their chance of
        // being picked.
        final List<Integer> validCalendarHours = getValidHours(discreteWindows);

        if (validCalendarHours.isEmpty()) {
            return getDefaultHour();
        }

        final Random randomGenerator = new Random();
        // The pick is uniform over the flattened list. With hours [9, 10, 20], each has a
        // one-in-three chance.
        final int intervalSelected = randomGenerator.nextInt(validCalendarHours.size());

        return validCalendarHours.get(intervalSelected);
    }

    @VisibleForTesting
    List<Integer> getValidHours(final List<TimeInterval> timeIntervals) {
        final ImmutableList.Builder<Integer> validCalendarHours = ImmutableList.builder();

        for (TimeInterval window : timeIntervals) {
            validCalendarHours.addAll(window.asDiscreteHours());
        }

        return validCalendarHours.build();
    }

    private int getDefaultHour() {
        return mContext.getResources().getInteger(R.integer.com_amazon_accounts_verifier_signin_alarm_hour_of_day);
    }

    /**
     * Adds whole days until the time is strictly after now, so a time equal to now also moves
     * forward one day.
     */
    public static ScheduleTransformation futureTransformation() {
        return new ScheduleTransformation() {
            @Override
            public void transformScheduledTime(final Calendar calendar) {
                final long currentTime = System.currentTimeMillis();
                while (calendar.getTimeInMillis() <= currentTime) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        };
    }

    /**
     * Implementations change the given calendar in place; getAlarmTriggerTime reads its time after
     * the call.
     */
    public interface ScheduleTransformation {
        void transformScheduledTime(final Calendar calendar);
    }
}
