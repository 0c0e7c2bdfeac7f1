package com.amazon.content.metrics.dagger;

import android.content.Context;
import android.util.Log;

/**
 * A helper class to manage which {@link PackageComponent} is bound to the app.
 */
public final class PackageComponentHolder {
    /**
     * Null until bindToPackageComponent or setPackageComponent runs. It is read and written only
     * under the class lock, since every accessor is static synchronized.
     */
    private static PackageComponent sPackageComponent;

    private PackageComponentHolder() {
        throw new UnsupportedOperationException("Cannot instantiate a static utility class");
    }

    /**
     * Must be called once the app is running to ensure dagger objects are injected correctly before other
     * objects attempt to use them. Method is synchronized so that multiple threads calling this method are
     * guaranteed to construct only one component.
     * @param context the {@link Context} the {@link PackageComponent} should keep an instance of for injecting
     */
    public static synchronized void bindToPackageComponent(final Context context) {
        // A repeated call only logs. The existing component is kept, including one passed earlier
        // to setPackageComponent.
        if (sPackageComponent != null) {
            Log.e("PackageComponent", "initializePackageComponent(...) called when the PackageComponent has already been initialized");
        } else {
            setPackageComponent(DaggerPackageComponent.builder()
                    .packageModule(new PackageModule(context))
                    .build());
        }
    }

    /**
     * Allows a {@link PackageComponent} to be manually set.
     *
     * Should be called before {@link PackageComponentHolder#bindToPackageComponent(Context)}.
     *
     * @param packageComponent the {@link PackageComponent} to use.
     */
    public static synchronized void setPackageComponent(final PackageComponent packageComponent) {
        // Replaces any current component without a check. Passing null makes getPackageComponent
        // throw again until a component is set or bound.
        sPackageComponent = packageComponent;
    }

    /**
     * Fetches a static copy of the package-level component.
     * @return the current instance of the {@link PackageComponent}.
     * @throws IllegalStateException - If {@link PackageComponentHolder#bindToPackageComponent(Context)} hasn't been called yet.
     */
    public static synchronized PackageComponent getPackageComponent() {
        if (sPackageComponent == null) {
            throw new IllegalStateException("getPackageComponent() called before bindToPackageComponent(...)");
        }
        return sPackageComponent;
    }
}
