/*
 * Captures the current time and the host package's version code as strings, then turns them into a
 * NativeApplicationContext Avro record along with device, customer and platform details. The
 * Factory gathers the two values. The metric only stores them and round-trips them through a
 * Parcel, timestamp first and version second. Only the timestamp is validated, so a missing
 * version is carried through as null.
 */
package com.amazon.content.utils.metrics;

import alphawidget.NativeApplicationContext;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.exception.MetricGenerationException;
import com.amazon.content.utils.validation.Validator;

import java.util.Calendar;

public class NativeApplicationContextMetric implements BusinessMetric<NativeApplicationContext>
{
	public static class Factory
	{
		private final Clock mClock;
		private final Context mContext;
		private final DateAndTimeHelper  mDateAndTimeHelper;
		private final PackageManager mPackageManager;

		public Factory(final Clock clock, final Context context, final DateAndTimeHelper dateAndTimeHelper, final PackageManager packageManager)
		{
			mClock = clock;
			mContext = context;
			mDateAndTimeHelper = dateAndTimeHelper;
			mPackageManager = packageManager;
		}

		public NativeApplicationContextMetric build()
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mClock.getTime());
			final String timestamp = mDateAndTimeHelper.flattenToIso8601String(calendar);

			// Stays null if the package lookup fails; the metric is still built and its record
			// gets a null app version.
			String buildCode = null;
			try
			{
				// Flags of 0 ask for basic package info, which includes versionCode; an int such
				// as 42 becomes the string 42.
				PackageInfo packageInfo = mPackageManager.getPackageInfo(mContext.getPackageName(), 0);
				buildCode = Integer.toString(packageInfo.versionCode);
			}
			catch (final PackageManager.NameNotFoundException nameNotFoundException)
			{
				// The failure is logged and not rethrown, so build still returns a metric.
				Log.e("NtvAppCtxtMtr.Factory", "Unable to retrieve the PackageInfo for the host package");
			}

			return new NativeApplicationContextMetric(timestamp, buildCode);
		}
	}

	public static final Parcelable.Creator<NativeApplicationContextMetric> CREATOR
		= new Creator();

	final String mTimestamp;
	final String mAppVersion;

	public NativeApplicationContextMetric(
		final String timestamp,
		final String appVersion)
	{
		mTimestamp = timestamp;
		mAppVersion = appVersion;
	}

	private NativeApplicationContextMetric(Parcel parcel)
	{
		// Read order must mirror writeToParcel: timestamp first, then version, and either may come
		// back null.
		this(
			parcel.readString(),
			parcel.readString());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mTimestamp);
		dest.writeString(mAppVersion);
	}

	@Override
	public boolean isAnonymous()
	{
		return true;
	}

	@Override
	public NativeApplicationContext toSpecificRecord(
		final ApplicationInformationClosure applicationInformationClosure,
		final CustomerInformationClosure customerInformation,
		final DeviceInformationClosure deviceInformationClosure)
		throws MetricGenerationException
	{
		// Runs before the record is created, so a missing or empty timestamp throws before any
		// record exists.
		assertInternalStateIsValid();

		final NativeApplicationContext context = new NativeApplicationContext();
		context.setTimestamp(mTimestamp);
		context.setAnonymousDeviceId(deviceInformationClosure.getAnonymousDeviceId());
		// Unlike DataUsageMetric, an absent device type is allowed here and becomes a null field.
		context.setDeviceType(deviceInformationClosure.getDeviceType().orNull());
		if (null != customerInformation)
		{
			context.setIsCustomerSignedIn(customerInformation.isCustomerSignedIn());
		}
		context.setAppVersion(mAppVersion);
		// The platform name is fixed, and the OS release is read when the record is made rather
		// than stored in the metric.
		context.setPlatformName("ANDROID");
		context.setPlatformVersion(Build.VERSION.RELEASE);

		return context;
	}

	void assertInternalStateIsValid() throws MetricGenerationException
	{
		// The factory turns Validator failures into the checked exception that toSpecificRecord
		// declares.
		Validator
			.get(
					new Validator.ExceptionFactory<MetricGenerationException>() {
						@Override
						public MetricGenerationException build(final String message) {
							return new MetricGenerationException(message);
						}
					})
			.notNullOrEmpty("mTimestamp", mTimestamp);
	}

	private static class Creator implements android.os.Parcelable.Creator<NativeApplicationContextMetric>
	{

		@Override
		public NativeApplicationContextMetric createFromParcel(Parcel in)
		{
			return new NativeApplicationContextMetric(in);
		}

		@Override
		public NativeApplicationContextMetric[] newArray(int size)
		{
			return new NativeApplicationContextMetric[size];
		}
	}


}
