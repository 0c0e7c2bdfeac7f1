/*
 * Performs the metrics package's one-time start-up as an enum singleton. initialize binds the
 * package component to a Context and enables crash detection, and getMetricRecorder then returns
 * the recorder from that component's subcomponent. initialize must run first, and both methods
 * synchronize on INSTANCE so the flag and the binding are seen together.
 */
package com.amazon.content.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.content.metrics.dagger.PackageComponentHolder;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.Subcomponent;

public enum WidgetMetricsModule {
    INSTANCE;

    private boolean mIsInitialized = false;

    public synchronized void initialize(final Context context) {
        if (mIsInitialized) {
            // A repeated call only logs; the binding from the first Context is kept.
            Log.e("WidgetContentInit", "The WidgetMetricsModule has already been initialized, ignoring");
        } else {
            // Set before binding, so a second call is refused even if a step below throws.
            mIsInitialized = true;
            PackageComponentHolder.bindToPackageComponent(context);
            PackageComponentHolder.getPackageComponent()
                            .getWidgetMetricsModuleClassSubcomponent()
                            .getCrashDetectionManager()
                            .enableCrashDetection();
        }
    }

    public synchronized MetricRecorder getMetricRecorder() throws IllegalStateException {
        if (mIsInitialized) {
            return PackageComponentHolder.getPackageComponent()
                            .getWidgetMetricsModuleClassSubcomponent()
                            .getMetricRecorder();
        } else {
            // Called before initialize, this throws instead of returning null.
            throw new IllegalStateException("Attempting to access the MetricRecorder before initializing the Metrics module");
        }
    }

    /**
     * Accessors that the two methods above reach through the package component.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        MetricRecorder getMetricRecorder();
        CrashDetectionManager getCrashDetectionManager();
    }
}
