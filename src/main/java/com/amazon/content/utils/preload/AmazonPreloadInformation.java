/*
 * Immutable pair of device and carrier identifiers, compared by value; either may be null, and the
 * client returns a pair of nulls when no usable information is found.
 */
package com.amazon.content.utils.preload;

import java.util.Objects;

public class AmazonPreloadInformation {
    private final String mDeviceId;
    private final String mCarrierId;

    public AmazonPreloadInformation(String deviceId, String carrierId) {
        mDeviceId = deviceId;
        mCarrierId = carrierId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getCarrierId() {
        return mCarrierId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AmazonPreloadInformation that = (AmazonPreloadInformation) o;
        // Objects.equals treats two nulls as equal, so all empty results compare equal.
        return Objects.equals(mDeviceId, that.mDeviceId) &&
                Objects.equals(mCarrierId, that.mCarrierId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDeviceId, mCarrierId);
    }
}
