/*
 * Turns the byte count for one network call into a recorded DataUsageMetric. Metered or unmetered
 * is chosen by whether the active network is metered at that moment, and upload or download by
 * which public method was called. Each of the four cases has a private helper that builds through
 * the injected factory and hands the metric to the MetricRecorder, with this reporter as the
 * client. Exceptions are recorded separately as a plain performance count.
 */
package com.amazon.content.utils.metrics;

import alphawidget.DataTransfer;
import alphawidget.NetworkType;

import android.net.ConnectivityManager;

import javax.inject.Inject;

public class DataUsageMetricsReporter
{

	private final ConnectivityManager mConnectivityManager;

	private final MetricRecorder mMetricRecorder;

	private final DataUsageMetric.Factory mDataUsageMetricFactory;

	@Inject
	public DataUsageMetricsReporter(
		final ConnectivityManager connectivityManager,
		final DataUsageMetric.Factory dataUsageMetricFactory,
		final MetricRecorder metricRecorder)
	{
		mConnectivityManager = connectivityManager;
		mMetricRecorder = metricRecorder;
		mDataUsageMetricFactory = dataUsageMetricFactory;
	}

	public void reportDataSent(final String metricId, final int dataSize)
	{
		// Queried on every call, so the classification reflects the network active when the report
		// is made.
		boolean isMeteredNetworkInUse = mConnectivityManager.isActiveNetworkMetered();

		if (isMeteredNetworkInUse)
		{
			reportDataUsageUploadMetered(metricId, dataSize);
		}
		else
		{
			reportDataUsageUploadUnmetered(metricId, dataSize);
		}
	}

	public void reportDataReceived(final String metricId, final int dataSize)
	{
		boolean isMeteredNetworkInUse = mConnectivityManager.isActiveNetworkMetered();

		if (isMeteredNetworkInUse)
		{
			reportDataUsageDownloadMetered(metricId, dataSize);
		}
		else
		{
			reportDataUsageDownloadUnmetered(metricId, dataSize);
		}
	}

	public void reportDataUsageException(final String metricId, final String metricName)
	{
		// Records an incremented count named metricName through the PerformanceMetric builder,
		// without regard to network state.
		mMetricRecorder.recordMetric(
			this,
			PerformanceMetric.from(metricId).incrementCount(metricName).build());
	}

	private void reportDataUsageUploadMetered(final String metricId, final int dataSize)
	{
		// dataSize is passed through unchecked; a non-positive size is only rejected when the
		// record is generated.
		mMetricRecorder.recordMetric(
			this,
			mDataUsageMetricFactory.build(metricId, NetworkType.METERED, DataTransfer.UPLOAD, dataSize));
	}

	private void reportDataUsageUploadUnmetered(final String metricId, final int dataSize)
	{
		mMetricRecorder.recordMetric(
			this,
			mDataUsageMetricFactory.build(metricId, NetworkType.UNMETERED, DataTransfer.UPLOAD, dataSize));
	}

	private void reportDataUsageDownloadMetered(final String metricId, final int dataSize)
	{
		mMetricRecorder.recordMetric(
				this,
				mDataUsageMetricFactory.build(metricId, NetworkType.METERED, DataTransfer.DOWNLOAD, dataSize));
	}

	private void reportDataUsageDownloadUnmetered(final String metricId, final int dataSize)
	{
		mMetricRecorder.recordMetric(
				this,
				mDataUsageMetricFactory.build(metricId, NetworkType.UNMETERED, DataTransfer.DOWNLOAD, dataSize));
	}

}
