package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;

/**
 * Tells whether events go to the production or the pre-production stream. An app chooses
 * pre-production with the manifest meta-data {@value #META_DATA_KEY} = "PREPROD"; anything else,
 * or nothing, means production.
 */
class EndpointTypeProvider {
    static final String META_DATA_KEY = "com.amazon.client.metrics.nexus.EndpointType";

    /**
     * The event streams.
     */
    enum EndpointType {
        PROD,
        PREPROD
    }

    private final Context mContext;
    private final NexusMetricHelper mMetricHelper;
    private EndpointType mEndpointType;

    EndpointTypeProvider(final Context context, final NexusMetricHelper metricHelper) {
        mContext = context;
        mMetricHelper = metricHelper;
    }

    /**
     * Read from the manifest on the first call; a value that names no type is counted as a failure.
     */
    synchronized EndpointType getEndpointType() {
        if (mEndpointType == null) {
            mEndpointType = EndpointType.PROD;
            String value = null;
            try {
                final ApplicationInfo appInfo = mContext.getPackageManager()
                        .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                final Bundle metaData = appInfo.metaData;
                value = metaData != null ? metaData.getString(META_DATA_KEY) : null;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(Constants.TAG, "Can't read the endpoint type, using production", e);
            }
            if (EndpointType.PREPROD.name().equals(value)) {
                mEndpointType = EndpointType.PREPROD;
            } else if (value != null && !EndpointType.PROD.name().equals(value)) {
                Log.w(Constants.TAG, "Unknown endpoint type " + value + ", using production");
                final MetricEvent metricEvent = mMetricHelper.createMetricEvent(
                        NexusMetricHelper.MetricOperation.EVENT_UPLOAD, "");
                metricEvent.addCounter("Failure.UnknownEndpointType", 1);
                mMetricHelper.record(metricEvent);
            }
        }
        return mEndpointType;
    }
}
