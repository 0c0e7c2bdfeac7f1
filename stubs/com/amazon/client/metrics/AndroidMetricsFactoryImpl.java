// Stand-in for the maker's metrics client (com.amazon.client.metrics, not available here).
package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.batch.creator.PriorityChannelPair;
import com.amazon.client.metrics.configuration.BatchPipelineConfiguration;
import com.amazon.client.metrics.configuration.MetricsConfiguration;
import com.amazon.client.metrics.transport.OAuthHelper;

import java.util.Map;

/**
 * The process-wide metrics factory. It sends nothing over the network: each recorded event, with
 * its data points, is written to the device log under the tag {@value #TAG}, one line per event:
 * {@code <pipeline> <priority>/<channel> <device type>/<device id> <program>/<source> [<data points>]}.
 * The event goes to the pipeline the configuration gives its priority; without a configuration or
 * pipeline, or on the non-anonymous channel without an access token (signed out), it is dropped,
 * and the log says so.
 */
public final class AndroidMetricsFactoryImpl implements MetricsFactory {
    /** Device-log tag of recorded events. */
    public static final String TAG = "MetricsClient";

    private static AndroidMetricsFactoryImpl sInstance;
    private static volatile MetricsConfiguration sConfiguration;
    private static volatile String sDeviceType;
    private static volatile String sDeviceId;
    private static volatile OAuthHelper sOAuthHelper;

    private AndroidMetricsFactoryImpl() {
    }

    public static void setMetricsConfiguration(final MetricsConfiguration configuration) {
        sConfiguration = configuration;
        Log.d(TAG, "Configured: " + configuration);
    }

    public static void setDeviceType(final Context context, final String deviceType) {
        sDeviceType = deviceType;
    }

    public static void setDeviceId(final Context context, final String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setOAuthHelper(final Context context, final OAuthHelper oAuthHelper) {
        sOAuthHelper = oAuthHelper;
    }

    public static synchronized AndroidMetricsFactoryImpl getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new AndroidMetricsFactoryImpl();
        }
        return sInstance;
    }

    @Override
    public MetricEvent createMetricEvent(final String program, final String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(final MetricEvent metricEvent) {
        record(metricEvent, Priority.NORMAL);
    }

    @Override
    public void record(final MetricEvent metricEvent, final Priority priority) {
        final MetricsConfiguration configuration = sConfiguration;
        if (configuration == null) {
            Log.w(TAG, "Dropped (not configured): " + metricEvent);
            return;
        }
        for (final Map.Entry<PriorityChannelPair, BatchPipelineConfiguration> pipeline
                : configuration.getBatchPipelineConfigurations().entrySet()) {
            if (pipeline.getKey().getPriority() == priority) {
                final Channel channel = pipeline.getKey().getChannel();
                if (channel == Channel.NON_ANONYMOUS && !hasAccessToken()) {
                    Log.w(TAG, "Dropped (no access token for " + channel + "): " + metricEvent);
                    return;
                }
                Log.i(TAG, pipeline.getValue().getName() + " " + priority + "/" + channel + " "
                        + sDeviceType + "/" + sDeviceId + " " + metricEvent);
                return;
            }
        }
        Log.w(TAG, "Dropped (no pipeline for " + priority + "): " + metricEvent);
    }

    private static boolean hasAccessToken() {
        final OAuthHelper oAuthHelper = sOAuthHelper;
        try {
            return oAuthHelper != null && oAuthHelper.getAccessToken() != null;
        } catch (final Exception e) {
            Log.w(TAG, "No access token", e);
            return false;
        }
    }
}
