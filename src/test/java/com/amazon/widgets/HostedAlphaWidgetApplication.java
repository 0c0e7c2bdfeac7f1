package com.amazon.widgets;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;

import standin.StandInIdentity;
import standin.StandInNetwork;

/**
 * The host's part of starting the app under Robolectric.
 * <p/>
 * Android attaches the application, creates the content provider, calls the application's
 * onCreate, and instantiates a manifest receiver only when a broadcast reaches it. Robolectric
 * instantiates every manifest receiver while attaching the application, before the provider and
 * onCreate; the widget's receivers read the widget's package component in their constructors, so
 * the app must have started by then. This subclass therefore runs the app's start (its onCreate,
 * unchanged) as soon as it is attached, and Robolectric's later onCreate call does nothing. Before
 * the start, the device is set up as a real one is: provisioned, with a type and serial number.
 */
public class HostedAlphaWidgetApplication extends AlphaWidgetApplication {
    /** The host device's type and serial number, as its device data store holds them. */
    public static final String DEVICE_TYPE = "A1HOSTDEVICE";
    public static final String DEVICE_SERIAL = "HOST0000000001";

    private boolean mStarted;

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // As Android does right after attaching: the package's loaded APK holds the application,
        // so getApplicationContext() answers it.
        try {
            final Field packageInfo = base.getClass().getDeclaredField("mPackageInfo");
            packageInfo.setAccessible(true);
            final Object loadedApk = packageInfo.get(base);
            final Field application = loadedApk.getClass().getDeclaredField("mApplication");
            application.setAccessible(true);
            application.set(loadedApk, this);
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The device as it is before any app starts: set up, with a type and a serial number, on
        // this machine's network (the app's fixed hosts lead to the stand-in server, no others).
        StandInNetwork.install();
        Settings.Global.putInt(getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        StandInIdentity.setDeviceValue(this, "DeviceType", DEVICE_TYPE);
        StandInIdentity.setDeviceValue(this, "Device Serial Number", DEVICE_SERIAL);
        super.onCreate();
        mStarted = true;
    }

    @Override
    public void onCreate() {
        if (!mStarted) {
            super.onCreate();
        }
    }
}
