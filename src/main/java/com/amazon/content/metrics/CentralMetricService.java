package com.amazon.content.metrics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.content.metrics.dagger.PackageComponentHolder;
import com.amazon.content.utils.metrics.BusinessMetric;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * An IntentService which receives lists of Metrics and hands business metrics to the Nexus recorder and
 * performance metrics to the PMET recorder. All processing is done in a worker thread.
 */
public class CentralMetricService extends IntentService {

    /** Name for the Intent Extra for the caller's class name */
    private static final String EXTRA_CALLER = CentralMetricService.class.getName() + ".CALLER";
    /** Name for the Intent Extra for the list of metrics from a module */
    static final String EXTRA_EVENT = CentralMetricService.class.getName() + ".EVENT";
    /** Logging prefix constant */
    private static final String CONTENTLOGPREFIX = CentralMetricService.class.getSimpleName();

    /** Recorder for events sent to Nexus */
    private NexusEventRecorder mNexusEventRecorder;
    /** Recorder for events sent to PMET */
    private PmetEventRecorder mPmetEventRecorder;

    /**
     * Creates an IntentService named after this class.
     */
    public CentralMetricService() {
        // The name is used for the IntentService worker thread. Intents are handled on that thread
        // one at a time.
        super(CentralMetricService.class.getSimpleName());
    }

    /** When the CentralMetricService is created, obtain the Nexus and PMET recorders.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The recorders are fetched once per service instance, before any intent is handled.
        ClassSubcomponent classSubcomponent = PackageComponentHolder.getPackageComponent()
                .getCentralMetricServiceClassSubcomponent();

        mNexusEventRecorder = classSubcomponent.getNexusEventRecorder();
        mPmetEventRecorder = classSubcomponent.getPmetEventRecorder();
    }

    /**
     * Splits the metrics carried by the Intent into business and performance metrics and records them.
     * Any other metric type is rejected.
     *
     * @param intent Intent carrying the metric list and the caller's class name
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null Intent is logged and skipped rather than treated as an error.
        if (intent == null) {
            Log.w(CONTENTLOGPREFIX, "Received a null Intent, ignoring");
            return;
        }

        // This list is changed below by removeAll, so it must be a modifiable list.
        List<Metric> metrics = intent.getParcelableArrayListExtra(EXTRA_EVENT);
        if (metrics == null) {
            Log.w(CONTENTLOGPREFIX, "Received an Intent with a null Metric List, ignoring");
            return;
        } else if (metrics.isEmpty()) {
            Log.i(CONTENTLOGPREFIX, "Received an Intent with an empty Metric List, ignoring");
            return;
        }

        // Separate the metric list into business and performance metrics
        Collection<BusinessMetric> businessMetrics = Collections2.filter(
                Lists.newArrayList(Iterables.transform(metrics, new MetricTypeConverter<>(BusinessMetric.class))),
                Predicates.notNull());
        // The ArrayList copies matter. Iterables.transform is a lazy view over metrics, so without
        // a copy the removeAll calls below would also empty these collections. Non-matching and
        // null entries become null, and notNull drops them.
        Collection<PerformanceMetric> performanceMetrics = Collections2.filter(
                Lists.newArrayList(Iterables.transform(metrics, new MetricTypeConverter<>(PerformanceMetric.class))),
                Predicates.notNull());
        // removeAll matches by equals. Whatever is left is neither a business nor a performance
        // metric.
        metrics.removeAll(businessMetrics);
        metrics.removeAll(performanceMetrics);

        // One unsupported metric rejects the whole batch. For example, [business, performance,
        // other] throws, and nothing is recorded, because recording only starts after this check.
        if (!metrics.isEmpty()) {
            // Unsupported metric types are a programmer error
            throw new IllegalArgumentException("Received an unsupported Metric, '" + metrics.get(0).getClass().getSimpleName() +
                    "', from " + intent.getStringExtra(EXTRA_CALLER));
        }

        // Business metrics go first. Either collection may be empty and is still passed to its
        // recorder.
        onHandleBusinessMetrics(businessMetrics);
        onHandlePerformanceMetrics(performanceMetrics);
    }

    private void onHandleBusinessMetrics(Collection<BusinessMetric> metrics) {
        mNexusEventRecorder.record(metrics);
    }

    private void onHandlePerformanceMetrics(Collection<PerformanceMetric> metrics) {
        mPmetEventRecorder.record(metrics);
    }

    /**
     * Helper class used for casting/filtering a list of {@link Metric}s to a list of a certain {@link Metric} type
     *
     * @param <T> The {@link Metric} type to cast to
     */
    private static class MetricTypeConverter<T extends Metric> implements Function<Metric, T> {
        private final Class<T> mMetricClass;

        public MetricTypeConverter(Class<T> metricClass) {
            mMetricClass = metricClass;
        }

        @Override
        public T apply(@Nullable Metric input) {
            // isInstance is false for null, so null inputs map to null. Subclasses of T count as
            // T.
            return mMetricClass.isInstance(input) ? mMetricClass.cast(input) : null;
        }
    }

    /**
     * Supplies the two recorders that onCreate fetches.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        NexusEventRecorder getNexusEventRecorder();
        PmetEventRecorder getPmetEventRecorder();
    }

    /**
     * Helper class for sending {@link Metric}s to the {@link CentralMetricService}.
     */
    public static class ServiceHelper {
        private final Context mContext;

        /**
         * @param context The Context to use to start the service
         */
        @Inject
        public ServiceHelper(final Context context) {
            mContext = context;
        }

        /**
         * Sends the metrics in the input collection to the CentralMetricService
         * @param caller Object which is calling the logging
         * @param metricGroup Collection of metrics to send
         */
        public void sendMetricGroup(final Object caller, final Collection<? extends Metric> metricGroup) {
            // An explicit Intent to this service. Each call queues one intent, and the intents are
            // handled in order.
            final Intent intent = new Intent(mContext, CentralMetricService.class);
            // The caller's class name only appears in the unsupported-metric error. A null caller
            // throws NullPointerException here.
            intent.putExtra(EXTRA_CALLER, caller.getClass().getName());
            // Copied into an ArrayList because the extra requires one; later changes to
            // metricGroup do not affect this list.
            intent.putParcelableArrayListExtra(EXTRA_EVENT, new ArrayList<>(metricGroup));
            mContext.startService(intent);
        }
    }
}
