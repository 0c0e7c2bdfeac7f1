package com.amazon.alpha.remotecontentservice.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.amazon.alpha.remotecontentservice.R;

import javax.inject.Inject;

/**
 * The Device State Info Provider is a utility class that fetches information about the current
 * state of the device.
 * NOTE: The class doesn't implement any kind of caching. So use it with caution, a bad idea might
 * be to use the same object to fetch same information several times in a TightLoop.
 */
public class DeviceStateInfoProvider {
    private final Context mApplicationContext;
    private final ContentResolver mContentResolver;
    private final AppWidgetManager mAppWidgetManager;

    @Inject
    public DeviceStateInfoProvider(final Context applicationContext,
                                   final AppWidgetManager appWidgetManager,
                                   final ContentResolver contentResolver) {
        mApplicationContext = applicationContext;
        mContentResolver = contentResolver;
        mAppWidgetManager = appWidgetManager;
    }

    /**
     * utility method to determine if the widget is active on this device
     */
    public boolean isWidgetPresent() {
        // The widget provider's package and class names come from string resources, so changing
        // those resources changes which widget this detects.
        final ComponentName widgetProvider = new ComponentName(mApplicationContext
                .getString(R.string.com_amazon_alpha_remotecontentservice_appwidget_component_packagename),
                mApplicationContext.getString(R.string.com_amazon_alpha_remotecontentservice_appwidget_component_classname));

        final int[] activeWidgetIds = mAppWidgetManager.getAppWidgetIds(widgetProvider);

        // A null array and an empty array both mean no instance of the widget is placed.
        return (null != activeWidgetIds) && (0 < activeWidgetIds.length);
    }

    /**
     * A missing setting defaults to 0, so only an explicit value of 1 counts as provisioned.
     */
    public boolean isDeviceProvisioned() {
        return 1 == Settings.Global.getInt(mContentResolver,
                Settings.Global.DEVICE_PROVISIONED, 0);
    }
}
