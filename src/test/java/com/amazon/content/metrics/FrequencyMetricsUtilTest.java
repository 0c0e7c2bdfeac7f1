package com.amazon.content.metrics;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.amazon.content.utils.metrics.DataPointRecorder;
import com.amazon.widgets.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The active-user counts (and, by the same base class, the widget's rotation counts): each check
 * records only the counts that are due in that check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class FrequencyMetricsUtilTest {
    private static final String SOURCE = "ActiveUsersMetricsUtil:";
    private final DataPointRecorder mRecorder = new DataPointRecorder();
    private final ActiveUsersMetricsUtil mUtil = new ActiveUsersMetricsUtil(mRecorder);

    @Test
    public void eachCheckRecordsOnlyTheCountsDueInIt() throws Exception {
        final List<String> firstCheck = check();
        Collections.sort(firstCheck);
        assertEquals(Arrays.asList(SOURCE + "active_daily_user", SOURCE + "active_monthly_user",
                SOURCE + "active_weekly_user", SOURCE + "active_yearly_user"), firstCheck);

        // An hour later (the minimum interval between checks) no interval has passed
        assertEquals(Collections.emptyList(), check());

        // A day later only the daily interval has passed
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putLong("active_daily_user_time",
                preferences.getLong("active_daily_user_time", 0) - TimeUnit.DAYS.toMillis(1)).commit();
        assertEquals(Collections.singletonList(SOURCE + "active_daily_user"), check());
    }

    /** Checks an hour after the last check: @return the data points that check recorded */
    private List<String> check() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        mRecorder.clear();
        mUtil.logActiveUserMetrics(RuntimeEnvironment.getApplication());
        // The check runs on the serial executor: once this runs after it, the check is done
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        return mRecorder.snapshot();
    }
}
