/*
 * Builds and records Nexus client metric events. createMetricEvent names each event's source as
 * operation plus producer id, and record later splits that source at its first dot to make a
 * second, producer-free event that receives a copy of the original's data points. Both events get
 * OS and app version pivots and are recorded at normal priority on a shared executor, so callers
 * get a Future instead of blocking. The weblab instance, fetched once at construction, decides
 * whether events with no data points are dropped.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class NexusMetricHelper {
    private final MetricsFactory mMetricsFactory;
    private final String mApplicationVersion;
    private final NexusWeblabs mNexusWeblabs;

    // Metric Pivot names
    private String PIVOT_APP_VERSION = "AppVersion";
    private String PIVOT_OS_VERSION = "OsVersion";

    private static String sMarketplace = "DEFAULT";

    @Inject
    public NexusMetricHelper(MetricsFactory metricsFactory, Context context) {
        mMetricsFactory = metricsFactory;
        // Resolved once here, so every later pivot reuses this value instead of querying the
        // package manager per event.
        mApplicationVersion = getApplicationVersion(context);
        mNexusWeblabs = NexusWeblabs.getInstance(context);
    }

    /**
     * Creates a metric event using the appropriate conventions for Nexus operations.
     *
     * @param operation the operation we're creating an event for
     * @param producerId the id of the producer.
     */
    public MetricEvent createMetricEvent(MetricOperation operation, String producerId) {
        // Example: WRITE with producer id "abc" gives source "WriteEvent.abc", the form
        // getGenericMetricEvent expects to split.
        return mMetricsFactory.createMetricEvent("NexusAndroid", operation.mSource + "." + producerId);
    }

    /**
     * Records this event into the metrics system.
     * @param metricEvent the metric event
     */
    public Future<Void> record(final MetricEvent metricEvent) {
        return NexusMetricsExecutorService.getInstance().getExecutorService().submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Both events are skipped only when the less-metrics treatment is on and the event
                // is empty; in every other case both are recorded.
                if (!mNexusWeblabs.sendLessMetrics() || !metricEventHasNoDataPoints(metricEvent)) {
                    MetricEvent genericMetricEvent = getGenericMetricEvent(metricEvent);
                    try {
                        // Data points are copied before pivots are added, so the generic event
                        // gets only the original points; if this throws, the pivots are skipped
                        // but both events are still recorded below.
                        genericMetricEvent.addDataPoints(metricEvent.getAsDataPoints());
                        addPivots(metricEvent);
                        addPivots(genericMetricEvent);
                    } catch (MetricsException e) {
                        Log.e(Constants.TAG, "Exception adding data points to metric event", e);
                    }
                    mMetricsFactory.record(genericMetricEvent, Priority.NORMAL);
                    mMetricsFactory.record(metricEvent, Priority.NORMAL);
                }
                return null;
            }
        });
    }

    // Empty metric events are skipped when the less metrics treatment is enabled
    boolean metricEventHasNoDataPoints(MetricEvent metricEvent) {
        return metricEvent.getAsDataPoints().size() == 0;
    }

    // Get the metric source that doesn't have producer in it.
    // This metricEvent's source is "OP.ProducerId", just return "OP".
    MetricEvent getGenericMetricEvent(MetricEvent metricEvent) {
        // Cuts at the first dot, so a producer id that itself contains dots stays out of the
        // result; a source with no dot makes indexOf return -1 and substring throw.
        String source = metricEvent.getSource().substring(0, metricEvent.getSource().indexOf('.'));
        return mMetricsFactory.createMetricEvent("NexusAndroid", source);
    }

    private String getApplicationVersion(Context context) {
        String version = "DEFAULT";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure in the lookup, or a null versionName, leaves "DEFAULT".
            version = (pInfo.versionName != null) ? pInfo.versionName : version;
        } catch (Exception ex) { }

        return version;
    }

    private void addPivots(MetricEvent metricEvent) {
        metricEvent.addString(PIVOT_OS_VERSION, Integer.toString(Build.VERSION.SDK_INT));
        metricEvent.addString(PIVOT_APP_VERSION, mApplicationVersion);
    }

    /**
     * Sets marketplace for metrics
     *
     * @param marketplace the marketplace, or null for the default
     */
    public static void setMarketplace(String marketplace) {
        // Null resets to "DEFAULT" instead of storing null.
        if (marketplace != null) {
            sMarketplace = marketplace;
        } else {
            sMarketplace = "DEFAULT";
        }
    }

    /**
     * Each constant's string becomes the first segment of the metric source and the whole source
     * of the generic event.
     */
    public enum MetricOperation {
        RECORD("RecordEvent"),
        WRITE("WriteEvent"),
        WRITER_CLOSE("WriterClose"),
        WRITER_INIT("WriterInit"),
        METADATA("WriteMetadata"),
        ROTATE("Rotate"),
        GZIP("GZIP"),
        BATCH_UPLOAD("EventBatchUpload"),
        EVENT_UPLOAD("EventUpload"),
        RUNCONTEXT_INIT("RunContextReflection"),
        CONTEXT_UPDATE("ContextUpdate");

        private final String mSource;

        MetricOperation(String s) {
            mSource = s;
        }
    }
}
