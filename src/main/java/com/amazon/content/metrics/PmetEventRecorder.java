package com.amazon.content.metrics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.content.utils.metrics.DataPoint;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;

import java.util.Collection;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per injector; the program name is computed once at construction, so a
 * debuggable-flag change needs a new process to take effect.
 */
@Singleton
public class PmetEventRecorder {
	private static final String TAG = "PmetEventRecorder";
	private final MetricsFactoryProvider mMetricsFactoryProvider;
	private MetricsFactory mMetricsFactory;
	private final String mProgramName;

	@Inject public PmetEventRecorder(final Context context, final MetricsFactoryProvider metricsFactoryProvider) {
		mProgramName = getProgramName(context);
		mMetricsFactoryProvider = metricsFactoryProvider;
	}

	/**
	 * Records DataPoint values obtained from a PerformanceMetric via the Pmet library.
	 *
	 * @param performanceMetric The PerformanceMetric to record as PMET metrics
	 */
	public void record(final PerformanceMetric performanceMetric) {
		MetricsFactory metricsFactory;
		// Only the lazy lookup is locked. The factory is copied to a local so the recording below
		// runs outside the lock and never rereads the field.
		synchronized (this) {
			if (mMetricsFactory == null) {
				// lazy load the MetricsFactory
				mMetricsFactory = mMetricsFactoryProvider.getMetricsFactory();
			}

			metricsFactory = mMetricsFactory;
		}
		// The event is created before the data points are generated, so the factory is looked up
		// even when generation later fails.
		MetricEvent metricEvent = metricsFactory.createMetricEvent(mProgramName, performanceMetric.getSource());

		final Collection<DataPoint> dataPoints;

		try {
			dataPoints = performanceMetric.toDataPoints();
		} catch (MetricGenerationException e) {
			Log.w(TAG, "Unable to generate DataPoints for a PerformanceMetric", e);
			// Nothing is recorded for this metric; the created event is simply dropped.
			return;
		}

		for (DataPoint dataPoint : dataPoints) {
			// A null entry is skipped without discarding the other points of the same metric.
			if (dataPoint == null) {
				Log.w(TAG, "Encountered a null DataPoint, ignoring");
				continue;
			}

			switch (dataPoint.getType()) {
				case COUNT:
					metricEvent.addCounter(dataPoint.getName(), dataPoint.getValue());
					break;
				case TIME:
					metricEvent.addTimer(dataPoint.getName(), dataPoint.getValue());
					break;
				// Only COUNT and TIME are mapped; any other type is logged and left out of the
				// event.
				default:
					Log.w(TAG, "Encountered a DataPoint with an unknown Type '" + dataPoint.getType() + "', ignoring");
			}
		}

		// Recorded even when every point was skipped or the collection was empty, giving an event
		// with no counters or timers.
		metricsFactory.record(metricEvent);
	}

	/**
	 * Records all DataPoint values obtained from a Collection of PerformanceMetrics via the Pmet library.
	 *
	 * @param performanceMetrics A Collection of PerformanceMetric instances to record as PMET metrics
	 */
	public void record(final Collection<? extends PerformanceMetric> performanceMetrics) {
		// Each metric becomes its own event; a metric whose generation fails does not stop the
		// rest. A null collection throws.
		for (PerformanceMetric performanceMetric : performanceMetrics)
			record(performanceMetric);
	}

	/**
	 * Gets a program name for the current application.
	 */
	String getProgramName(Context context) {
		// Debuggable builds report under a separate name, e.g. "com.example.app" becomes
		// "com.example.app_dbg".
		boolean isDebuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		return isDebuggable ? String.format(Locale.US, "%s_dbg", context.getPackageName()) : context.getPackageName();
	}
}
