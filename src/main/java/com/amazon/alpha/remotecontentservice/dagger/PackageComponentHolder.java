package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;
import android.util.Log;

import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.utils.metrics.MetricRecorder;

/**
 * The provider of the singleton instance of the {@link PackageComponent}. Callers obtain the
 * component through this holder instead of building it themselves.
 */
public final class PackageComponentHolder {
    /**
     * TAG for logs.
     */
    private static final String TAG = "PackageComponent";
    /**
     * The singleton instance of the {@link PackageComponent}.
     */
    private static PackageComponent sPackageComponent = null;

    /**
     * Private constructor to prevent the class from being instantiated.
     */
    private PackageComponentHolder() {
        // Throwing here, and not only making the constructor private, also stops instances made
        // through reflection.
        throw new UnsupportedOperationException("Cannot instantiate a static utility class");
    }

    /**
     * Creates a new {@link PackageComponent} from a new {@link
     * PackageModule} and updates the singleton {@link PackageComponentHolder#sPackageComponent}. If
     * the holder already has a non-null {@link PackageComponentHolder#sPackageComponent}, it logs an
     * error to the {@link Log} and does not do anything. Once a {@link
     * PackageComponentHolder#sPackageComponent} is created, it can be retrieved using {@link
     * PackageComponentHolder#getPackageComponent()} without worrying about nullability.
     *
     * @param applicationContext A {@link Context} connected to the Application wherein the Service
     *                           is running.
     * @param jobManager         An instance of the package specific {@link JobManager} class used to
     *                           enqueue {@link com.amazon.content.jobmanager.Job}s to the {@link
     *                           JobManager}.
     * @param metricRecorder     An instance of the {@link MetricRecorder} used to record
     *                           operational metrics.
     */
    public static synchronized void bindToPackageComponent(
            final Context applicationContext,
            JobManager jobManager,
            MetricRecorder metricRecorder) {
        // A second bind keeps the first component, including its JobManager and MetricRecorder.
        // The new arguments are dropped, and only an error log records the call.
        if (null != sPackageComponent) {
            Log.e(TAG, "bindToPackageComponent(...) called when the PackageComponent has already"
                    + " been initialized");
        } else {
            // Building inside this synchronized method means two racing first calls cannot both
            // build a component. The nested setPackageComponent call re-enters the same class
            // lock.
            setPackageComponent(
                    DaggerPackageComponent.builder()
                            .packageModule(new PackageModule(applicationContext,
                                    jobManager,
                                    metricRecorder))
                            .build());
        }
    }

    /**
     * @param component The singleton instance of {@link PackageComponent} to set the package-
     *                  component-holder singleton instance to. It <i>replaces</i> any existing value
     *                  inside the {@link PackageComponentHolder}.
     */
    public static synchronized void setPackageComponent(final PackageComponent component) {
        // Unlike bindToPackageComponent, this has no already-bound check and no null check.
        // Passing null makes getPackageComponent throw again until a component is set.
        PackageComponentHolder.sPackageComponent = component;
    }

    /**
     * @return The instance of the package component that this component holder provides. If the
     * holder has not been initialized with a non-null instance using {@link
     * PackageComponentHolder#bindToPackageComponent(Context, JobManager, MetricRecorder)}, it
     * throws an
     * {@link IllegalStateException} at run-time.
     */
    public static synchronized PackageComponent getPackageComponent() {
        // Binding must happen before the first lookup. There is no lazy creation here.
        if (null == sPackageComponent) {
            throw new IllegalStateException("getPackageComponent() called before "
                    + "bindToPackageComponent(...)");
        }
        return sPackageComponent;
    }


}
