package com.amazon.widgets;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.content.card.view.ContentViewsInit;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.content.utils.metrics.MetricRecorder;

import standin.StandInNetwork;

/**
 * The host's part for tests that start only the parts of the app they test.
 * <p/>
 * Robolectric instantiates every manifest receiver while attaching the application (Android does
 * so only when a broadcast arrives, after the start), and the widget's receivers read the widget's
 * package component and Fresco in their constructors. So {@link #startWidgetReceiverParts} builds
 * those while the application is attached; it replaces the component an earlier test of the same
 * JVM left behind.
 */
public class HostApplication extends Application {
    private static final MetricRecorder DISCARDING_RECORDER = new MetricRecorder() {
        @Override
        public void recordMetric(final Object client, final Metric metric) {
        }

        @Override
        public void recordMetricGroup(final Object client, final Metric... metrics) {
        }
    };

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        startWidgetReceiverParts(this, DISCARDING_RECORDER);
    }

    /**
     * Builds the widget's package component and card views (Fresco) for the given application
     * while it is being attached, on the host's network.
     */
    public static void startWidgetReceiverParts(final Application application, final MetricRecorder recorder) {
        // This machine's network: the app's fixed hosts lead to the stand-in server, no others.
        StandInNetwork.install();
        // While attaching, getApplicationContext() is still null; it is the application later.
        final Context context = new ContextWrapper(application) {
            @Override
            public Context getApplicationContext() {
                return application;
            }
        };
        PackageComponentHolder.setPackageComponent(null);
        PackageComponentHolder.initializePackageComponent(context);
        PackageComponentHolder.bindMetricRecorder(recorder);
        ContentViewsInit.INSTANCE.initialize(context, recorder);
    }
}
