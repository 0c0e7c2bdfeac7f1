package com.amazon.alpha.remotecontentservice.utils;

import android.util.Log;

import com.amazon.content.utils.Clock;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.AbstractFuture;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapts a Retrofit callback to a ListenableFuture. Success completes the future with the body and
 * failure with the error. The optional timer measures the time from startTimer() to either
 * outcome.
 */
public class RetrofitListenableFutureCallback<T> extends AbstractFuture<T> implements Callback<T> {
    private static final String TAG = "RetrofitCallback";
    private final Clock mClock;
    private Long mTimerStartMillis;
    private Long mTimerStopMillis;
    private boolean mTimerIsRunning;

    public RetrofitListenableFutureCallback(final Clock clock) {
        mClock = clock;
        mTimerIsRunning = false;
        mTimerStartMillis = null;
        mTimerStopMillis = null;
    }

    @Override
    public void success(final T t, final Response response) {
        // The timer is stopped before the future completes, so listeners that read
        // getCallLatency() see a stopped timer.
        stopTimer();
        set(t);
    }

    @Override
    public void failure(final RetrofitError error) {
        stopTimer();
        // A null error is wrapped, so the future always fails with a non-null RetrofitError.
        if (null == error) {
            setException(RetrofitError.unexpectedError(null,
                    new IOException("Caught a null Retrofit error?")));
        } else {
            setException(error);
        }
    }

    /**
     * Start the timer on this callback.  This method is synchronized as the callback could be
     * invoked on a different thread than where this method is called.  Therefore, ensure that
     * mTimerIsRunning, mTimerStartMillis, and mTimerStopMillis are all in a valid state.
     */
    public synchronized void startTimer() {
        // A repeated start keeps the first start time.
        if (mTimerIsRunning) {
            // We should only call startTimer() once.  A caller might have a bug if we end up here.
            Log.i(TAG, "startTimer() called when the Timer is already running");
        } else {
            mTimerIsRunning = true;
            mTimerStartMillis = mClock.elapsedRealtime();
        }
    }

    /**
     * Stop the timer on this callback.  This private method is synchronized as the callback
     * could be invoked on a different thread than where this method is called.  Therefore,
     * ensure that mTimerIsRunning, mTimerStartMillis, and mTimerStopMillis are all in a valid state.
     */
    private synchronized void stopTimer() {
        // Without a prior startTimer(), the stop time stays null and the latency stays absent.
        if (!mTimerIsRunning) {
            // We should only call stopTimer() after a valid startTimer().
            // Otherwise, we had a programing error.
            Log.i(TAG, "stopTimer() called when the Timer isn't running");
        } else {
            mTimerIsRunning = false;
            mTimerStopMillis = mClock.elapsedRealtime();
        }
    }

    /**
     * Absent until a start and a later stop have both happened. For example, a start at 1000 and a
     * stop at 1250 give 250.
     */
    public synchronized Optional<Long> getCallLatency() {
        if (mTimerIsRunning
            || (null == mTimerStartMillis)
            || (null == mTimerStopMillis)) {
            // If the timer is running, or we don't have start/stop times, then don't return a time.
            return Optional.absent();
        }

        return Optional.of(mTimerStopMillis - mTimerStartMillis);
    }
}
