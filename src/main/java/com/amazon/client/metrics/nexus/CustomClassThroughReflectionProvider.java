/*
 * Picks an implementation of a given interface. It looks in the app's manifest meta-data, under
 * the interface's fully qualified name, for a class name, then loads and instantiates that class
 * by reflection and falls back to a supplied default. Every outcome is recorded as a metric
 * counter ("External", "Default" or "Failure") under the configured operation. The class name is
 * resolved once at construction, while each getInstance call builds a new object.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

import javax.inject.Inject;

class CustomClassThroughReflectionProvider<T> {

    private final Class<T> mBaseInterface;
    private final String mImplementationClassName;
    private final Context mContext;
    private final NexusMetricHelper.MetricOperation mMetricOperation;
    private final NexusMetricHelper mMetricHelper;
    private final ProvidedDefaultImplementation<T> mDefaultImplementationProvider;
    private static final String TAG = CustomClassThroughReflectionProvider.class.getSimpleName();

    /**
     * mContext and mMetricHelper are assigned before getExternalClassName runs, because that
     * lookup reads the context and may record a failure metric.
     */
    private CustomClassThroughReflectionProvider(final Context context, final NexusMetricHelper metricHelper,
                                                 final Class<T> clazz,
                                                 final NexusMetricHelper.MetricOperation metricOperation,
                                                 final ProvidedDefaultImplementation<T> defaultImplementation) {
        mMetricHelper = metricHelper;
        mContext = context;
        mImplementationClassName = getExternalClassName(clazz);
        mMetricOperation = metricOperation;
        mBaseInterface = clazz;
        mDefaultImplementationProvider = defaultImplementation;
    }

    /**
     * Yields "" when the package lookup fails or there is no meta-data bundle, and null when the
     * bundle has no entry for the interface name; getInstance treats both as "no custom class".
     */
    private String getExternalClassName(final Class<T> clazz) {
        String customClassName = "";
        try {
            final ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            final Bundle metaDataBundle = appInfo.metaData;
            if (metaDataBundle != null) {
                customClassName = metaDataBundle.getString(clazz.getName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, String.format("Exception reading the external custom class of %s", clazz.getName()), e);
            addAndSendFailureCounter();
        }
        return customClassName;
    }

    /**
     * Records exactly one of "External" or "Default" per call in its own event. A custom class is
     * instantiated afresh each time, so callers wanting a single instance must cache the result.
     */
    public T getInstance() {
        final MetricEvent metricEvent = mMetricHelper.createMetricEvent(mMetricOperation, "");
        T classInstance = null;
        if (!TextUtils.isEmpty(mImplementationClassName)) {
            final Class<T> customClass = getCustomClass(mImplementationClassName);
            classInstance = getCustomClassInstance(customClass);
        }

        if (classInstance != null) {
            metricEvent.addCounter("External", 1.0);
        } else {
            metricEvent.addCounter("Default", 1.0);
            classInstance = mDefaultImplementationProvider.getDefaultImplementation();
        }
        mMetricHelper.record(metricEvent);
        return classInstance;
    }

    /**
     * Loads the class without running its static initializers, using this class's loader. Because
     * the unchecked cast is erased at runtime, the isAssignableFrom check is what stops a class of
     * the wrong type from reaching callers; both not-found and wrong-type cases return null after
     * recording a failure.
     */
    private Class<T> getCustomClass(final String className) {
        Class<T> customImplClass = null;
        try {
            customImplClass = (Class<T>) Class.forName(className, false,
                    CustomClassThroughReflectionProvider.class.getClassLoader());
            if (!mBaseInterface.isAssignableFrom(customImplClass)) {
                Log.w(TAG, String.format("%s is not a subclass " +
                        " of base interface %s", className, mBaseInterface.getName()));
                addAndSendFailureCounter();
                customImplClass = null;
            }
        } catch (final ClassNotFoundException e) {
            Log.w(TAG, String.format("%s not found for base interface %s",
                    className, mBaseInterface.getName()), e);
            addAndSendFailureCounter();
        }
        return customImplClass;
    }

    /**
     * Needs an accessible no-arg constructor; instantiation and access problems become null plus a
     * failure counter, while exceptions thrown by the constructor itself are not caught here.
     */
    private T getCustomClassInstance(final Class<T> customClass) {
        T customClassImpl = null;
        if (customClass != null) {
            try {
                customClassImpl = customClass.newInstance();
            } catch (InstantiationException e) {
                Log.w(TAG, String.format("%s instantiation issue for base interface %s",
                        customClass.getName(),
                        mBaseInterface.getName()), e);
                addAndSendFailureCounter();
            } catch (IllegalAccessException e) {
                Log.w(TAG, String.format("Access issue for %s while trying to instantiate %s",
                        customClass.getName(), mBaseInterface.getName()), e);
                addAndSendFailureCounter();
            }
        }
        return customClassImpl;
    }

    /**
     * Each failure goes out as a separate event, so a single getInstance call can record both
     * "Failure" and "Default".
     */
    private void addAndSendFailureCounter() {
        final MetricEvent metricEvent = mMetricHelper.createMetricEvent(mMetricOperation, "");
        metricEvent.addCounter("Failure", 1.0);
        mMetricHelper.record(metricEvent);
    }


    /**
     * Collects the three required settings; the context and metric helper are passed only at build
     * time.
     */
    static class Builder<T> {
        private Class<T> mBaseClass;
        private NexusMetricHelper.MetricOperation mMetricOperation;
        private ProvidedDefaultImplementation<T> mProvidedDefaultImplementation;

        @Inject
        Builder() {
        }

        final Builder withDefaultImpl(final ProvidedDefaultImplementation<T> providedDefaultImplementation) {
            mProvidedDefaultImplementation = providedDefaultImplementation;
            return this;
        }

        final Builder withMetricOperation(final NexusMetricHelper.MetricOperation operation) {
            mMetricOperation = operation;
            return this;
        }

        final Builder withBaseInterface(final Class<T> baseClass) {
            mBaseClass = baseClass;
            return this;
        }

        /**
         * Only the builder-held settings are validated here; context and metricHelper are not
         * checked.
         */
        final CustomClassThroughReflectionProvider<T> build(final Context context, final NexusMetricHelper metricHelper) {
            if (mProvidedDefaultImplementation == null) {
                throw new IllegalArgumentException("Missing default implementation");
            }
            if (mMetricOperation == null) {
                throw new IllegalArgumentException("Missing metric operation");
            }
            if (mBaseClass == null) {
                throw new IllegalArgumentException("Missing base class");
            }
            return new CustomClassThroughReflectionProvider<T>(context, metricHelper, mBaseClass, mMetricOperation, mProvidedDefaultImplementation);
        }
    }

    /**
     * Supplies the fallback object used whenever no valid custom class can be created.
     */
    public interface ProvidedDefaultImplementation<T> {
        T getDefaultImplementation();
    }
}
