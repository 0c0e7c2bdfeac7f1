/*
 * Records how many bytes moved in one direction over a metered or unmetered network, and exposes
 * that both as performance data points and as a DataUsage Avro record. The Factory stamps each
 * metric with the clock's current time as an ISO 8601 string. The metric is then fixed and travels
 * by Parcel. toSpecificRecord checks its own state first, then requires a device type and a
 * positive build code from the caller's closures.
 */
package com.amazon.content.utils.metrics;

import alphawidget.DataTransfer;
import alphawidget.DataUsage;
import alphawidget.NetworkType;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;
import com.amazon.content.utils.validation.Validator;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

public class DataUsageMetric
	extends
		PerformanceMetric
	implements
		BusinessMetric<DataUsage>
{

	public static class Factory
	{

		private final Clock mClock;

		private final DateAndTimeHelper mDateAndTimeHelper;

		public Factory(
			final Clock clock,
			final DateAndTimeHelper dateAndTimeHelper)
		{
			mClock = clock;
			mDateAndTimeHelper = dateAndTimeHelper;
		}

		public DataUsageMetric build(
			final String metricId,
			final NetworkType networkType,
			final DataTransfer dataTransfer,
			final int dataSize)
		{
			// The time comes from the injected Clock, not from Calendar's default of now; the
			// Calendar only carries that time into the formatter.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mClock.getTime());
			String timeStamp = mDateAndTimeHelper.flattenToIso8601String(calendar);

			return new DataUsageMetric(metricId, timeStamp, networkType, dataTransfer, dataSize);
		}
	}

	public static final Parcelable.Creator<DataUsageMetric> CREATOR
		= new Creator();

	final String mTimeStamp;

	final NetworkType mNetworkType;

	final DataTransfer mDataTransfer;

	final int mDataSize;

	DataUsageMetric(
			final String metricId,
			final String timeStamp,
			final NetworkType networkType,
			final DataTransfer dataTransfer,
			final int dataSize)
	{
		super(metricId);
		mTimeStamp = timeStamp;
		mNetworkType = networkType;
		mDataTransfer = dataTransfer;
		mDataSize = dataSize;
	}

	private DataUsageMetric(Parcel parcel)
	{
		super(parcel);

		mTimeStamp = parcel.readString();
		// Enums travel by name, so this read order must match writeToParcel exactly: superclass
		// fields, timestamp, network type, transfer direction, size.
		mNetworkType = NetworkType.valueOf(parcel.readString());
		mDataTransfer = DataTransfer.valueOf(parcel.readString());
		mDataSize = parcel.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		out.writeString(mTimeStamp);
		out.writeString(mNetworkType.name());
		out.writeString(mDataTransfer.name());
		out.writeInt(mDataSize);
	}

	@Override
	public boolean isAnonymous()
	{
		return true;
	}

	@Override
	public DataUsage toSpecificRecord(
			final ApplicationInformationClosure applicationInformation,
			final CustomerInformationClosure customerInformation,
			final DeviceInformationClosure deviceInformation)
			throws MetricGenerationException
	{
		DataUsage dataUsage = new DataUsage();
		// Runs before any caller-supplied data is used, so a missing timestamp or a non-positive
		// size fails as MetricGenerationException.
		assertInternalStateIsValid();
		dataUsage.setTimestamp(mTimeStamp);

		Optional<String> deviceTypeOpt = deviceInformation.getDeviceType();
		if(!deviceTypeOpt.isPresent())
		{
			throw new MetricGenerationException("Required field 'DeviceType' is not present");
		}
		dataUsage.setDeviceType(deviceTypeOpt.get());
		dataUsage.setAnonymousDeviceId(deviceInformation.getAnonymousDeviceId());
		// Customer details are optional; when they are null the signed-in field is never set.
		if (customerInformation != null)
		{
			dataUsage.setIsCustomerSignedIn(customerInformation.isCustomerSignedIn());
		}


		Optional<Integer> optionalVersionCode = applicationInformation.getVersionCode();
		// A build code of 0 or below counts as absent: 0 fails here just as an empty Optional
		// does.
		if(!optionalVersionCode.isPresent() || optionalVersionCode.get() <= 0)
		{
			throw new MetricGenerationException("Required field 'BuildCode' is not present");
		}

		dataUsage.setBuildCode(optionalVersionCode.get());
		dataUsage.setNetworkType(mNetworkType);
		dataUsage.setDataTransfer(mDataTransfer);
		dataUsage.setDataSize(mDataSize);

		return dataUsage;
	}

	@Override
	public Collection<DataPoint> toDataPoints() throws MetricGenerationException
	{
		// Two counts with the same size are produced: one keyed by network and direction, such as
		// METERED_UPLOAD with 2048, and one keyed by network alone, such as METERED with 2048, so
		// the per-network total takes in both directions.
		String metricNameIncludingNetworkTypeAndDataUsage = String.format(
			Locale.US,
			"%s_%s",
			mNetworkType,
			mDataTransfer);

		String metricNameForNetworkType = String.format(
			Locale.US,
			"%s",
			mNetworkType);

		ArrayList<DataPoint> dataPoints = new ArrayList<DataPoint>();

		dataPoints.add(DataPoint.fromCount(metricNameIncludingNetworkTypeAndDataUsage, mDataSize));
		dataPoints.add(DataPoint.fromCount(metricNameForNetworkType, mDataSize));

		// Callers get a read-only view and cannot add or remove points.
		return Collections.unmodifiableList(dataPoints);
	}

	void assertInternalStateIsValid() throws MetricGenerationException
	{
		// The ExceptionFactory makes Validator failures surface as the checked
		// MetricGenerationException that toSpecificRecord declares.
		Validator
			.get(
				new Validator.ExceptionFactory<MetricGenerationException>()
				{
					@Override
					public MetricGenerationException build(final String message)
					{
						return new MetricGenerationException(message);
					}
				})
			.notNullOrEmpty("mTimeStamp", mTimeStamp)
			.positive("mDataSize", mDataSize);
	}

	private static class Creator implements android.os.Parcelable.Creator<DataUsageMetric>
	{

		@Override
		public DataUsageMetric createFromParcel(Parcel in)
		{
			return new DataUsageMetric(in);
		}

		@Override
		public DataUsageMetric[] newArray(int size)
		{
			return new DataUsageMetric[size];
		}
	}

}
