package com.amazon.alphawidget;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.content.jobmanager.JobManagerImpl;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.content.utils.metrics.MetricRecorder;

/**
 * Test application: starts the widget module as the app's start does, with a metric recorder that
 * keeps nothing.
 * <p/>
 * Robolectric creates the manifest's receivers as soon as the application is attached, before the
 * content provider and onCreate, and the widget's receivers read the package component (and
 * Fresco's pipeline) in their constructors; so the start runs while attaching. Robolectric also
 * keeps the app's static state from test to test, so the component an earlier test built, holding
 * that test's application, is replaced first; the module itself starts once.
 */
public class WidgetTestApplication extends Application {
    private static final MetricRecorder RECORDER = new MetricRecorder() {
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
        // While attaching, getApplicationContext() is still null; it is this application later.
        final Context context = new ContextWrapper(this) {
            @Override
            public Context getApplicationContext() {
                return WidgetTestApplication.this;
            }
        };
        PackageComponentHolder.setPackageComponent(null);
        PackageComponentHolder.initializePackageComponent(context);
        WidgetContentModule.INSTANCE.initialize(context, JobManagerImpl.INSTANCE, RECORDER);
        JobManagerImpl.INSTANCE.stopAcceptingNewJobRegistrations();
    }
}
