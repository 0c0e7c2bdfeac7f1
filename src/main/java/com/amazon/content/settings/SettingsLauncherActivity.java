/*
 * Forwards straight to SettingsActivity: it counts one launch metric, starts the settings screen
 * and finishes itself, so it never shows a screen of its own.
 */
package com.amazon.content.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

/**
 * An Activity which is meant to start {@link SettingsActivity}.
 */
public class SettingsLauncherActivity extends Activity {
    private static final String TAG = SettingsLauncherActivity.class.getSimpleName();
    private static final String METRIC_SOURCE = "SettingsLauncherActivity";
    private static final String METRIC_SETTINGS_LAUNCHED = "Launched";

    /**
     * Evaluated when the activity is instantiated, so the module must be initialized before this
     * activity is launched or construction throws IllegalStateException.
     */
    private final MetricRecorder mMetricRecorder = AmazonSettingsModule.INSTANCE.getMetricRecorder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicit component intent, so the application context is enough to address
        // SettingsActivity.
        Intent preferencesIntent = new Intent(getApplicationContext(), SettingsActivity.class);
        mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                .incrementCount(METRIC_SETTINGS_LAUNCHED)
                .build());
        startActivity(preferencesIntent);
        // This activity only forwards to SettingsActivity.
        finish();
    }
}
