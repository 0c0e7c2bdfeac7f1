package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One schedule shared by every producer that configured it: each run uploads the events of all of
 * them. The producers are kept in the app's preferences, so a run started after a restart of the
 * process still knows them; the schedule is cancelled when the last one is removed.
 */
public abstract class SharedMultipleProducerIdScheduler implements UploadScheduler {
    private static final String PREFERENCES_NAME = "com.amazon.client.metrics.nexus.SharedMultipleProducerIdScheduler";
    private static final String KEY_PRODUCER_IDS = "ProducerIds";
    /**
     * Guards the read-modify-write of the producer set, which every scheduler instance shares.
     */
    private static final Object PRODUCER_IDS_LOCK = new Object();

    @Override
    public void configure(final Context context, final String producerId) {
        synchronized (PRODUCER_IDS_LOCK) {
            final Set<String> producerIds = getProducerIds(context);
            producerIds.add(producerId);
            putProducerIds(context, producerIds);
        }
        schedule(context);
    }

    @Override
    public void cancelPreviousSchedule(final Context context, final String producerId) {
        final boolean isLastProducer;
        synchronized (PRODUCER_IDS_LOCK) {
            final Set<String> producerIds = getProducerIds(context);
            producerIds.remove(producerId);
            putProducerIds(context, producerIds);
            isLastProducer = producerIds.isEmpty();
        }
        if (isLastProducer) {
            cancel(context);
        }
    }

    /**
     * @return a copy of the producers the shared schedule uploads for
     */
    static Set<String> getProducerIds(final Context context) {
        synchronized (PRODUCER_IDS_LOCK) {
            // The set returned by the preferences must not be changed, so a copy is handed out.
            return new HashSet<>(getPreferences(context).getStringSet(KEY_PRODUCER_IDS, new HashSet<String>()));
        }
    }

    private static void putProducerIds(final Context context, final Set<String> producerIds) {
        getPreferences(context).edit().putStringSet(KEY_PRODUCER_IDS, producerIds).apply();
    }

    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Starts or restarts the shared schedule.
     */
    protected abstract void schedule(Context context);

    /**
     * Stops the shared schedule.
     */
    protected abstract void cancel(Context context);

    /**
     * Starts one upload of every configured producer now, outside the schedule.
     */
    public abstract void uploadNow(Context context);
}
