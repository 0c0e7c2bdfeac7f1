package com.amazon.widgets;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * The host's part of starting the app under Robolectric.
 * <p/>
 * Android attaches the application, creates the content provider, calls the application's
 * onCreate, and instantiates a manifest receiver only when a broadcast reaches it. Robolectric
 * instantiates every manifest receiver while attaching the application, before the provider and
 * onCreate; the widget's receivers read the widget's package component in their constructors, so
 * the app must have started by then. This subclass therefore runs the app's start (its onCreate,
 * unchanged) as soon as it is attached, and Robolectric's later onCreate call does nothing.
 */
public class HostedAlphaWidgetApplication extends AlphaWidgetApplication {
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
