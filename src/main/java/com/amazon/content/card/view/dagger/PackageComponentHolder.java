package com.amazon.content.card.view.dagger;

import android.content.Context;
import android.util.Log;

import com.amazon.content.utils.metrics.MetricRecorder;

/**
 * Utility class that holds the single PackageComponent instance.
 */
public final class PackageComponentHolder {
    private static final String TAG = "PackageComponent";

    /**
     * Written and read only inside the synchronized methods below, which makes it visible across
     * threads without volatile.
     */
    private static PackageComponent sPackageComponent;

    private PackageComponentHolder() {
        throw new UnsupportedOperationException("Cannot instantiate a static utility class");
    }

    /**
     * Sets up the PackageComponent using the dagger generated code.
     * This can only be called once.
     * @param context The context to use when creating the PackageComponent.
     * @param metricRecorder The metric recorder to use.
     */
    public static synchronized void bindToPackageComponent(
            final Context context, final MetricRecorder metricRecorder) {
        // The check and the build both run under the class lock, so concurrent calls build at most
        // one component. Later calls keep the first context and recorder.
        if (sPackageComponent != null) {
            Log.e(TAG, "Attempting to initialize the PackageComponent multiple times, ignoring"
                    + " repeated attempts");
        } else {
            setPackageComponent(DaggerPackageComponent.builder()
                    .packageModule(new PackageModule(context, metricRecorder))
                    .build());
        }
    }

    /**
     * Sets the PackageComponent to the one specified.
     * @param packageComponent The PackageComponent to use.
     */
    public static synchronized void setPackageComponent(final PackageComponent packageComponent) {
        // Unlike bindToPackageComponent, this replaces any existing component without a check, and
        // a null argument returns the holder to the uninitialized state.
        sPackageComponent = packageComponent;
    }

    /**
     * Returns the PackageComponent. This must be called after the component has been initialized
     *  with the bindToPackageComponent method.
     * @return The PackageComponent.
     */
    public static synchronized PackageComponent getPackageComponent() {
        if (sPackageComponent == null) {
            throw new IllegalStateException(
                    "Accessing the PackageComponent before initializing the" +
                    " PackageComponentHolder");
        } else {
            return sPackageComponent;
        }
    }

}
