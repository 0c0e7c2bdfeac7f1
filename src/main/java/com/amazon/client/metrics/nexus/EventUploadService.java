package com.amazon.client.metrics.nexus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import javax.inject.Inject;

/**
 * Uploads the events of every producer sharing the alarm schedule, one intent at a time on a worker
 * thread. Started by {@link AlarmUploadScheduler}; the intent carries the schedule's
 * configuration, so the schedule can be cancelled once everything is uploaded.
 */
public class EventUploadService extends IntentService {
    static final String EXTRA_INTERVAL_SECONDS = EventUploadService.class.getName() + ".INTERVAL_SECONDS";
    static final String EXTRA_WIFI_ONLY = EventUploadService.class.getName() + ".WIFI_ONLY";

    @Inject EventsUploader mEventsUploader;

    public EventUploadService() {
        super(EventUploadService.class.getSimpleName());
    }

    /**
     * @return the intent that starts an upload for the alarm schedule of this configuration
     */
    static Intent createIntent(final Context context, final AlarmUploadSchedulerConfig config) {
        return new Intent(context, EventUploadService.class)
                .putExtra(EXTRA_INTERVAL_SECONDS, config.getIntervalSeconds())
                .putExtra(EXTRA_WIFI_ONLY, config.isWifiOnlyUploadRequired());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentSingleton.getInstance(this).inject(this);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_INTERVAL_SECONDS)) {
            Log.w(Constants.TAG, "Upload requested without a schedule, ignoring");
            return;
        }
        final AlarmUploadSchedulerConfig config =
                new AlarmUploadSchedulerConfig.Builder(intent.getIntExtra(EXTRA_INTERVAL_SECONDS, 0))
                        .requireWifiOnlyUpload(intent.getBooleanExtra(EXTRA_WIFI_ONLY, false))
                        .build();
        // Without the required network the files stay until the next alarm.
        if (config.isWifiOnlyUploadRequired() && !isOnUnmeteredNetwork()) {
            Log.i(Constants.TAG, "Not on an unmetered network, uploading at the next scheduled time");
            return;
        }
        final UploadScheduler scheduler = UploadSchedulerFactory.createAlarmUploadScheduler(config);
        for (final String producerId : SharedMultipleProducerIdScheduler.getProducerIds(this)) {
            mEventsUploader.upload(producerId, scheduler);
        }
    }

    private boolean isOnUnmeteredNetwork() {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && !connectivityManager.isActiveNetworkMetered();
    }
}
