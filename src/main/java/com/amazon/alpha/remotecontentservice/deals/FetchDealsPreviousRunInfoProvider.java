package com.amazon.alpha.remotecontentservice.deals;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.content.utils.Clock;

import javax.inject.Inject;

/**
 * This class provides access to the times when the last FetchDealsCardsJob ran.
 */
public class FetchDealsPreviousRunInfoProvider {

    /**
     * These file and key strings locate the stored run time. Changing either one loses it, and
     * because the default is 0, the next check runs at once.
     */
    private static final String SHARED_PREFERENCES_FILE_NAME = "com.amazon.alpha.remotecontentservice.JobRefreshState";

    /* The time of last refresh which we store to SharedPreferences */
    private static final String KEY_REFRESH_TRIGGER_TIME = "com.amazon.alpha.remotecontentservice.utils.JobRefreshState.REFRESH_TRIGGER_TIME";

    private final Context mContext;
    private final Clock mClock;

    @Inject
    public FetchDealsPreviousRunInfoProvider(final Context context, final Clock clock) {
        mContext = context;
        mClock = clock;
    }

    /**
     * Check whether we can run now or not.
     */
    public boolean shouldRunNow() {
        long previousRefreshTime = getPreviousRefreshTime();
        long presentRefreshTime = mClock.currentTimeMillis();

        // A negative interval means the clock went backwards, so run again.
        long timeIntervalNow = presentRefreshTime - previousRefreshTime;
        // Compared against clock milliseconds, so the resource holds milliseconds. The check is
        // strict: an interval exactly equal to the limit does not run.
        long timeIntervalAllowed = mContext.getResources().getInteger(
                R.integer.com_amazon_alpha_remotecontentservice_refresh_interval_time);

        return timeIntervalNow < 0 || timeIntervalNow > timeIntervalAllowed;
    }

    /**
     * Get the previous RefreshTime using the SharedPreferences where it was stored.
     */
    private long getPreviousRefreshTime() {
        // Returns 0 when nothing is stored yet, so the first check always runs.
        return mContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).getLong(KEY_REFRESH_TRIGGER_TIME, 0);
    }

    /**
     * Store the current time to SharedPreferences as the most recent run time.
     */
    public void updateMostRecentRuntime() {
        SharedPreferences preferences = mContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        long currentTime = mClock.currentTimeMillis();
        e.putLong(KEY_REFRESH_TRIGGER_TIME, currentTime);
        // apply() writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        e.apply();
    }
}
