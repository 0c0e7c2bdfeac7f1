/*
 * Performance metric that carries a fixed list of data points and round-trips them through an
 * Android Parcel after the superclass fields. The parcel constructor and writeToParcel must keep
 * the same order: superclass data first, then the typed list of DataPoint.
 */
package com.amazon.content.utils.metrics;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class ConcretePerformanceMetric extends PerformanceMetric
{

	public static final Parcelable.Creator<ConcretePerformanceMetric> CREATOR
		= new Creator();

	private final Collection<DataPoint> mDataPoints;

	protected ConcretePerformanceMetric(Parcel parcel) throws BadParcelableException
	{
		super(parcel);

		List<DataPoint> dataPoints = new ArrayList<DataPoint>();
		parcel.readTypedList(dataPoints, DataPoint.CREATOR);
		// Copied into an immutable list, so later changes to the parcel-read list cannot reach the
		// metric.
		mDataPoints = ImmutableList.copyOf(dataPoints);
	}


	protected ConcretePerformanceMetric(String metricId, Collection<DataPoint> dataPoints)
	{
		super(metricId);
		// The caller's collection is copied, so changing it afterwards leaves this metric's points
		// as they were.
		mDataPoints = ImmutableList.copyOf(dataPoints);
	}

	@Override
	public Collection<DataPoint> toDataPoints()
	{
		return Collections.unmodifiableCollection(mDataPoints);
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);

		// writeTypedList needs a List, so the stored Collection is copied into one; each DataPoint
		// then writes itself.
		out.writeTypedList(ImmutableList.copyOf(mDataPoints));
	}

	private static class Creator implements android.os.Parcelable.Creator<ConcretePerformanceMetric>
	{

		@Override
		public ConcretePerformanceMetric createFromParcel(Parcel in)
		{
			return new ConcretePerformanceMetric(in);
		}

		@Override
		public ConcretePerformanceMetric[] newArray(int size)
		{
			return new ConcretePerformanceMetric[size];
		}

	}

}
