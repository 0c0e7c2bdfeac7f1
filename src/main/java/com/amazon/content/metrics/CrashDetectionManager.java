/*
 * Turns on crash detection once per manager: the first call to the enable method marks it enabled
 * and queues a background task. That task reads the device serial number and device type from the
 * device data store, then hands them with the token accessor, the metrics factory and the context
 * to CrashDetectionHelper. Later calls do nothing.
 */
package com.amazon.content.metrics;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.content.metrics.util.BlockingMapTokenAccessor;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sets up crash detection once and keeps track of whether it has been enabled.
 */
@Singleton
public class CrashDetectionManager {

    private final Context mContext;

    private final BlockingMapTokenAccessor mBlockingMapTokenAccessor;

    private final DeviceDataStore mDeviceDataStore;

    private final Executor mExecutor;

    /**
     * Read and written only inside the synchronized enable method.
     */
    private boolean mIsCrashDetectionEnabled;

    private final MetricsFactoryProvider mMetricsFactoryProvider;


    @Inject
    public CrashDetectionManager(final Context context,
                                 final BlockingMapTokenAccessor blockingMapTokenAccessor,
                                 final DeviceDataStore deviceDataStore,
                                 final MetricsFactoryProvider metricsFactoryProvider){
        mContext = context;
        mBlockingMapTokenAccessor = blockingMapTokenAccessor;
        mDeviceDataStore = deviceDataStore;
        mMetricsFactoryProvider = metricsFactoryProvider;
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in submission order, so setup may
        // wait behind other tasks queued on it.
        mExecutor = AsyncTask.SERIAL_EXECUTOR;
        mIsCrashDetectionEnabled = false;
    }

    /**
     * Enables the crash detection by calling the setUpCrashDetection in the Crash Detection Helper class
     * on a background executor. Only the first call has an effect.
     */
    public synchronized void enableCrashDetection(){
        if (!mIsCrashDetectionEnabled) {
            // Set before the task is queued, so a setup that throws inside the task is never
            // attempted again.
            mIsCrashDetectionEnabled = true;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String serialNumber = null;
                    try {
                        // A failed lookup leaves the value null, and setup still goes ahead with
                        // whatever the other lookup returned.
                        serialNumber = mDeviceDataStore.getValue("Device Serial Number");
                    } catch (DeviceDataStoreException e){
                        // Leave serial number as null
                    }

                    String deviceType = null;
                    try {
                        deviceType = mDeviceDataStore.getValue("DeviceType");
                    } catch (DeviceDataStoreException dde){
                        //Leave device type as null
                    }

                    CrashDetectionHelper.setUpCrashDetection(
                            deviceType, serialNumber, mBlockingMapTokenAccessor,
                            mMetricsFactoryProvider.getMetricsFactory(),
                            mContext);
                }
            });
        }
    }
}
