package com.amazon.alpha.remotecontentservice.apigateway;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.content.utils.Clock;

import javax.inject.Inject;

/**
 * Stores the time of the last run in private SharedPreferences and decides whether the refresh
 * interval has elapsed since then.
 */
public class FetchPreviousRunInfoProvider {
    @NonNull
    private final Clock mClock;

    private static final String SHARED_PREFERENCES_FILE_NAME
            = "com.amazon.alpha.remotecontentservice.apigateway.JobRefreshState";
    private static final String KEY_REFRESH_TRIGGER_TIME = "com.amazon.alpha.remotecontentservice.utils.JobRefreshState.REFRESH_TRIGGER_TIME";

    @NonNull
    private final Context mContext;

    @Inject
    public FetchPreviousRunInfoProvider(@NonNull final Context context, @NonNull final Clock clock) {
        mContext = context;
        mClock = clock;
    }

    /**
     * This method provides general information whether this job should run at all
     *
     * @return true if the refresh interval has passed since the previous run or the clock went
     *         backwards, false otherwise
     */
    public boolean shouldRunNow() {
        final long previousRefreshTime = getPreviousRefreshTime();
        final long presentRefreshTime = mClock.currentTimeMillis();

        final long timeIntervalNow = (presentRefreshTime - previousRefreshTime);
        final long timeIntervalAllowed = mContext.getResources().getInteger(R.integer.com_amazon_alpha_remotecontentservice_refresh_interval_time);
        // Example: stored 1,000 and now 500 gives -500, so a clock set back always runs. With
        // nothing stored the previous time is 0 and the difference is the current time itself. A
        // difference exactly equal to the interval does not run.
        return timeIntervalNow < 0L || timeIntervalNow > timeIntervalAllowed;
    }

    /**
     * This method provides a long value of the previous time the Job ran
     *
     * @return the previous run time in milliseconds, or 0 if the Job has not run yet
     */
    private long getPreviousRefreshTime() {
        return mContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_REFRESH_TRIGGER_TIME, 0);
    }

    /**
     * Call to update the SharedPreferences with the time this job ran now.
     */
    public void updateMostRecentRuntime() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later shouldRunNow in this process sees the new time.
        mContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_REFRESH_TRIGGER_TIME, mClock.currentTimeMillis())
                .apply();
    }
}
