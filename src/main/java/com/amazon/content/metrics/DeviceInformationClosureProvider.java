package com.amazon.content.metrics;

import com.amazon.content.metrics.util.AnonymousDeviceIdProvider;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.DeviceDataStoreWrapper;
import com.amazon.content.utils.metrics.DeviceInformationClosure;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides an device information closure
 */
@Singleton
public class DeviceInformationClosureProvider {

    private DeviceInformationClosure mDeviceInformationClosure;

    private final DeviceDataStoreWrapper mDeviceDataStoreWrapper;

    private final UiThreadHelper mUiThreadHelper;

    private final AnonymousDeviceIdProvider mAnonymousDeviceIdProvider;

    @Inject
    public DeviceInformationClosureProvider(final DeviceDataStoreWrapper deviceDataStoreWrapper,
                                            final UiThreadHelper uiThreadHelper,
                                            final AnonymousDeviceIdProvider anonymousDeviceIdProvider) {
        mDeviceDataStoreWrapper = deviceDataStoreWrapper;
        mUiThreadHelper = uiThreadHelper;
        mAnonymousDeviceIdProvider = anonymousDeviceIdProvider;
    }

    /**
     * Fetches the closure from cache<br/>
     * If object is not in cache it is built on the calling thread, which must not be the UI thread
     *
     * @return the metrics device information
     */
    public DeviceInformationClosure getDeviceInformationClosure() {
        // The thread check comes before the cache check, so even a cached read from the UI thread
        // fails the assertion.
        mUiThreadHelper.assertNotOnUiThread();

        // Built once and then reused. The device type and identifier stay fixed for this instance.
        if (mDeviceInformationClosure != null) {
            return mDeviceInformationClosure;
        }

        String deviceType = null;
        try {
            // If the store fails, device type stays null, and that null is cached with no later
            // retry.
            deviceType = mDeviceDataStoreWrapper.getValue("DeviceType");
        } catch (final DeviceDataStoreException e) {
            // leave device type null if exception occurs
        }

        // Use anonymous device ID
        final String deviceIdentifier = mAnonymousDeviceIdProvider.getAnonymousDeviceId();

        mDeviceInformationClosure = new DeviceInformationClosure(deviceType, deviceIdentifier);
        return mDeviceInformationClosure;
    }
}
