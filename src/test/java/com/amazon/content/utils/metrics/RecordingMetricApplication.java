package com.amazon.content.utils.metrics;

import android.app.Application;
import android.content.Context;

import com.amazon.accounts.verifier.AmazonAccountVerifierModule;
import com.amazon.content.settings.AmazonSettingsModule;
import com.amazon.widgets.HostApplication;

import java.util.List;

/**
 * Test application: initializes the settings and account verifier modules as the app's start does,
 * with a recorder that keeps every data point recorded as "source:name".
 */
public class RecordingMetricApplication extends Application implements MetricReportingApplication {
    /**
     * One recorder for all tests: the modules are singletons that keep the first recorder given.
     */
    private static final DataPointRecorder RECORDER = new DataPointRecorder();

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        HostApplication.startWidgetReceiverParts(this, RECORDER);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RECORDER.clear();
        AmazonSettingsModule.INSTANCE.initialize(RECORDER);
        AmazonAccountVerifierModule.INSTANCE.initialize(this, RECORDER);
    }

    @Override
    public MetricRecorder getMetricRecorder() {
        return RECORDER;
    }

    /** @return "source:name" of each data point recorded so far, in order */
    public static List<String> recorded() {
        return RECORDER.snapshot();
    }
}
