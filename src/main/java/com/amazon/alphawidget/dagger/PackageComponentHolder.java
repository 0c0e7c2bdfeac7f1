package com.amazon.alphawidget.dagger;

import android.content.Context;
import android.util.Log;

import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.utils.metrics.MetricRecorder;

/**
 * Helper class to make working with the {@link PackageComponent} a bit simpler.
 */
public final class PackageComponentHolder {

    private static final String TAG = "PackageComponent";

    /**
     * The stored package component instance.
     */
    private static PackageComponent sPackageComponent;

    /**
     * Throwing here also stops construction through reflection, not just through a call from
     * outside the class.
     */
    private PackageComponentHolder() {
        throw new UnsupportedOperationException("Cannot instantiate a static utility class");
    }

    /**
     * Initialize the {@link PackageComponent} using the specified context. If a
     * {@link PackageComponent} has already been initialized, an error is logged and the existing
     * one is kept.
     *
     * @param context
     *     The application context.
     */
    public static synchronized void initializePackageComponent(Context context) {
        // Building a second component would create fresh copies of every singleton, so the first
        // one is kept and this call does nothing.
        if (sPackageComponent != null) {
            Log.e(TAG, "initializePackageComponent(...) called when the PackageComponent has already been initialized");
            return;
        }
        PackageComponent packageComponent =
                DaggerPackageComponent.builder().packageModule(new PackageModule(context)).build();
        setPackageComponent(packageComponent);
    }

    /**
     * Bind the {@link JobManager} to the {@link PackageComponent}.
     *
     * @param jobManager
     *     The {@link JobManager} instance to bind.
     */
    public static synchronized void bindJobManager(JobManager jobManager) {
        // The JobManager is stored in a static field of PackageModule, so it can be bound before
        // or after the component is built. It only has to be bound before the first request for a
        // JobManager.
        PackageModule.bindJobManager(jobManager);
    }

    /**
     * Bind the {@link MetricRecorder} to the {@link PackageComponent}.
     *
     * @param metricRecorder
     *     The {@link MetricRecorder} instance to bind.
     */
    public static synchronized void bindMetricRecorder(MetricRecorder metricRecorder) {
        PackageModule.bindMetricRecorder(metricRecorder);
    }

    /**
     * Set the current {@link PackageComponent}. This may have unintended consequences if
     * {@link #initializePackageComponent(Context)} is called after using this method to set the
     * {@link PackageComponent}.
     *
     * @param packageComponent
     *     The {@link PackageComponent} to set as the current one.
     */
    public static synchronized void setPackageComponent(PackageComponent packageComponent) {
        // There is no null check: passing null clears the holder. After that getPackageComponent
        // throws and initializePackageComponent will build a new component.
        sPackageComponent = packageComponent;
    }

    /**
     * Get the current {@link PackageComponent}.
     * <p/>
     * This method should only be called <em>after</em> calling
     * {@link #initializePackageComponent(Context)}. Failure to do so will
     * cause an {@link IllegalStateException} to be thrown.
     *
     * @return The current {@link PackageComponent}.
     */
    public static synchronized PackageComponent getPackageComponent() {
        // Every method here is synchronized on the class, so a component set on one thread is
        // visible to readers on other threads.
        if (sPackageComponent == null) {
            throw new IllegalStateException("getPackageComponent() called before bindToPackageComponent(...)");
        }
        return sPackageComponent;
    }
}
