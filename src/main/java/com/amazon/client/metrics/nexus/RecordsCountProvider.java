/*
 * Keeps per-producer counts of recorded and acknowledged events, with the recorded count persisted
 * in SharedPreferences named after the producer id. A background thread started by the constructor
 * loads the stored value, merges it with any increments made meanwhile and sets mIsInit; every
 * method but incrementRecordedEventsCount blocks on the shared lock until then. The acknowledged
 * count is never stored separately and starts from the stored recorded count in each process.
 * Factory keeps one instance per producer id for the life of the process, so only one loading
 * thread runs per producer.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

/**
 * Provide information about how many records are recorded and acknowledged.
 */
@ThreadSafe
class RecordsCountProvider {
    private final String mProducerId;
    @GuardedBy("mRecordedEventsLock")
    private long mRecordedEventsCount;
    @GuardedBy("mRecordedEventsLock")
    private long mRecordedAcknowledged;
    // Used for updating the counter values
    @GuardedBy("mRecordedEventsLock")
    private SharedPreferences.Editor mEditor;

    private final Object mRecordedEventsLock = new Object();
    @GuardedBy("mRecordedEventsLock")
    private boolean mIsInit = false;
    @GuardedBy("mRecordedEventsLock")
    private boolean isUpgraded = false;
    private final Context mContext;

    RecordsCountProvider(Context context, String producerId) {
        mContext = context;
        mProducerId = producerId;

        new Thread(mInitializeTask).start();
    }

    /**
     * Must be called while holding mRecordedEventsLock: wait releases it so the init task can
     * enter, and the loop guards against spurious wakeups. On interrupt it stops waiting and
     * restores the thread's interrupt flag.
     */
    private void waitForInit() {
        try {
            while (!mIsInit) {
                mRecordedEventsLock.wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private final Runnable mInitializeTask = new Runnable() {
        @Override
        public void run() {
            final SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                    "nexus-event-counts-" + mProducerId, Context.MODE_PRIVATE);
            long previousNumberOfRecords = sharedPreferences.getLong(RECORDED_EVENTS_PREFS_KEY, 0);
            isUpgraded = sharedPreferences.getBoolean(IS_UPGRADED_PREFS_KEY, false);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            synchronized (mRecordedEventsLock) {
                mEditor = editor;
                // Example: stored 10 and three increments before loading gives recorded 13 and
                // acknowledged 10; since 13 differs from 10, the merged value is written back.
                mRecordedEventsCount += previousNumberOfRecords;
                mRecordedAcknowledged += previousNumberOfRecords;

                if (mRecordedEventsCount != previousNumberOfRecords) {
                    mEditor.putLong(RECORDED_EVENTS_PREFS_KEY, mRecordedEventsCount);
                    mEditor.apply();
                }

                // notifyAll wakes every caller parked in waitForInit.
                mIsInit = true;
                mRecordedEventsLock.notifyAll();
            }
        }
    };

    private static final String RECORDED_EVENTS_PREFS_KEY = "RecordedEventsPrefsKey";
    private static final String IS_UPGRADED_PREFS_KEY = "IS_UPGRADED";

    public boolean isUpgraded() {
        synchronized (mRecordedEventsLock) {
            waitForInit();
            return isUpgraded;
        }
    }

    public void onUpgradeSyncFileRingWithRecordCounter(long newFileRingEventCount) {
        // this is the upgrade code that will execute once to copy the file ring event count to incremental event counter
        synchronized (mRecordedEventsLock) {
            waitForInit();
            // The stored flag makes this run once across restarts; the ring count is added to both
            // totals, so the gap between recorded and acknowledged is unchanged.
            if (!isUpgraded) {
                isUpgraded = true;
                mRecordedEventsCount = mRecordedEventsCount + newFileRingEventCount;
                mRecordedAcknowledged = mRecordedAcknowledged + newFileRingEventCount;
                mEditor.putLong(RECORDED_EVENTS_PREFS_KEY, mRecordedEventsCount);
                mEditor.putBoolean(IS_UPGRADED_PREFS_KEY, true);
                mEditor.apply();
            }
        }
    }

    public long getNumberOfAckMessages() {
        synchronized (mRecordedEventsLock) {
            waitForInit();
            return mRecordedAcknowledged;
        }
    }

    public void incrementRecordedEventsCount() {
        synchronized (mRecordedEventsLock) {
            mRecordedEventsCount++;
            // Does not wait for loading, so recording never blocks; before init the increment
            // stays in memory and is merged and persisted by the init task.
            if (mIsInit) {
                mEditor.putLong(RECORDED_EVENTS_PREFS_KEY, mRecordedEventsCount);
                mEditor.apply();
            }
        }
    }

    public void incrementAckEventsCount() {
        synchronized (mRecordedEventsLock) {
            waitForInit();
            mRecordedAcknowledged++;
        }
    }

    public void resetRecordedEventsCount(long remainingEvents, long eventsNeedsToBeUploaded) {
        synchronized (mRecordedEventsLock) {
            waitForInit();
            // Both totals drop by the events handled: for example 50 due and 20 remaining
            // subtracts 30. Only the recorded total is persisted.
            mRecordedEventsCount = mRecordedEventsCount - (eventsNeedsToBeUploaded - remainingEvents);
            mRecordedAcknowledged = mRecordedAcknowledged - (eventsNeedsToBeUploaded - remainingEvents);
            mEditor.putLong(RECORDED_EVENTS_PREFS_KEY, mRecordedEventsCount);
            mEditor.apply();
        }
    }

    @ThreadSafe
    public static class Factory {
        private static final Map<String, RecordsCountProvider> INSTANCES = new ConcurrentHashMap<>();
        private final Context mContext;

        @Inject
        public Factory(Context context) {
            mContext = context;
        }

        public RecordsCountProvider create(String producerId) {
            // Locking the map makes the check and insert one step, so two callers for the same
            // producer never start two providers.
            synchronized (INSTANCES) {
                final RecordsCountProvider recordsCountProvider;
                if (INSTANCES.containsKey(producerId)) {
                    recordsCountProvider = INSTANCES.get(producerId);
                } else {
                    recordsCountProvider = new RecordsCountProvider(mContext, producerId);
                    INSTANCES.put(producerId, recordsCountProvider);
                }
                return recordsCountProvider;
            }
        }
    }
}
