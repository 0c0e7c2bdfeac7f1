/*
 * Supplies app and device details for events from the Android context and Build constants. The
 * customer ID, device type and marketplace ID are always null, the session ID is always empty, and
 * listener registration does nothing, so listeners are never notified.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import javax.inject.Inject;

class DefaultRunContext implements RunContext {

    private Context mContext;

    @Inject
    public DefaultRunContext(final Context applicationContext) {
        mContext = applicationContext;
    }

    @Override
    public String getAppName() {
        // An empty string stands in for the label when no context was given.
        String appName = "";
        if (mContext != null) {
            final PackageManager packageManager = mContext.getPackageManager();
            appName = packageManager.getApplicationLabel(
                    mContext.getApplicationInfo()).toString();
        }
        return appName;
    }

    @Override
    public String getAppVersion() {
        // Stays empty if the context is null or the package lookup fails; versionName itself can
        // be null when the manifest sets none.
        String appVersion = "";
        if (mContext != null) {
            try {
                appVersion = mContext.
                        getPackageManager().getPackageInfo(mContext.getPackageName(),
                                PackageManager.GET_META_DATA).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(Constants.TAG, "Exception getting app version", e);
            }
        }
        return appVersion;
    }

    @Override
    public String getCustomerId() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return Build.SERIAL;
    }

    @Override
    public String getDeviceType() {
        return null;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getMarketplaceId() {
        return null;
    }

    @Override
    public String getOsName() {
        return "android";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSessionId() {
        return "";
    }

    /**
     * Intentionally a no-op, since none of these values ever change after construction.
     */
    @Override
    public void addListener(final RunContextListener runContextListener) {

    }
}
