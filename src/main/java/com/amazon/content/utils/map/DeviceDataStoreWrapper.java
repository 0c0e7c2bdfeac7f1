/*
 * Thin wrapper around a DeviceDataStore that forwards lookups by key and lets
 * DeviceDataStoreException pass through to the caller.
 */
package com.amazon.content.utils.map;

import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;

public class DeviceDataStoreWrapper {
    private final DeviceDataStore mDeviceDataStore;

    public DeviceDataStoreWrapper(final DeviceDataStore deviceDataStore) {
        mDeviceDataStore = deviceDataStore;
    }

    public String getValue(final String key) throws DeviceDataStoreException {
        return mDeviceDataStore.getValue(key);
    }
}
