// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

/**
 * Thrown when the device holds no value for the asked key.
 */
public class DeviceDataStoreException extends Exception {
    public DeviceDataStoreException(final String message) {
        super(message);
    }
}
