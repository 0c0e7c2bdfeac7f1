// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.content.Context;

import standin.StandInIdentity;

/**
 * The device's own data (device type, serial number), as set up on the device with
 * {@link StandInIdentity#setDeviceValue}.
 */
public final class DeviceDataStore {
    private final Context mContext;

    private DeviceDataStore(final Context context) {
        mContext = context;
    }

    public static DeviceDataStore getInstance(final Context context) {
        return new DeviceDataStore(context);
    }

    /**
     * @throws DeviceDataStoreException when the device holds no value for the key
     */
    public String getValue(final String key) throws DeviceDataStoreException {
        final String value = StandInIdentity.getDeviceValue(mContext, key);
        if (value == null) {
            throw new DeviceDataStoreException("The device has no value for " + key);
        }
        return value;
    }
}
