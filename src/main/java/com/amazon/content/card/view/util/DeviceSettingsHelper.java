package com.amazon.content.card.view.util;

import android.content.Context;
import android.content.res.Configuration;

import javax.inject.Inject;

/**
 * Class to provide device specific settings.
 */
public class DeviceSettingsHelper {

    private final Context mContext;

    /**
     * Constructor to initialize the class.
     * @param context Context to read the configuration from.
     */
    @Inject
    public DeviceSettingsHelper(final Context context) {
        mContext = context;
    }


    /**
     * Checks if the device is in large font mode.
     * @return {@code True} if the device is in large font mode.
     */
    public boolean isDeviceInLargeFontMode() {
        // The configuration is read on each call, so a font scale change is seen without creating
        // a new helper.
        final Configuration currentConfig = mContext.getResources().getConfiguration();
        // The comparison is strictly greater, so the default scale of 1.0 and smaller scales count
        // as normal size.
        return currentConfig.fontScale > 1.0f;
    }
}
