/*
 * Immutable named value tagged as a count or an elapsed time, created through the two static
 * factories and carried across processes as a Parcel. Fields are written as type name, name and
 * value, and read back in that same order. A parcel that cannot be read surfaces as
 * BadParcelableException.
 */
package com.amazon.content.utils.metrics;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.content.utils.validation.Validator;
import com.google.common.base.MoreObjects;

public final class DataPoint implements Parcelable
{

	public static final Parcelable.Creator<DataPoint> CREATOR
		= new Creator();

	private final Type mType;

	private final String mName;

	private final long mValue;

	private DataPoint(Parcel parcel) throws RuntimeException
	{
		// An unknown type string makes Type.valueOf throw IllegalArgumentException, and a null one
		// throws NullPointerException; the Creator wraps either.
		this(
			Type.valueOf(
				parcel.readString()),
					parcel.readString(),
					parcel.readLong());
	}

	private DataPoint(final Type type, final String name, final long value) throws IllegalStateException
	{
		// Type and name pass through Validator before any field is assigned.
		Validator
			.get()
			.notNull("type", type)
			.notNullOrEmpty("name", name);

		mType = type;
		mName = name;
		mValue = value;
	}

	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Stores the enum by name rather than ordinal, matching Type.valueOf on the read side.
		dest.writeString(mType.name());
		dest.writeString(mName);
		dest.writeLong(mValue);
	}

	@Override
	public String toString()
	{
		return
			MoreObjects
				.toStringHelper(this)
				.add("type", mType)
				.add("name", mName)
				.add("value", mValue)
				.toString();
	}

	public Type getType()
	{
		return mType;
	}

	public String getName()
	{
		return mName;
	}

	public long getValue()
	{
		return mValue;
	}

	public static DataPoint fromCount(final String name, final long value) throws IllegalArgumentException
	{
		return new DataPoint(Type.COUNT, name, value);
	}

	public static DataPoint fromElapsedTime(final String name, final long value) throws IllegalArgumentException
	{
		return new DataPoint(Type.TIME, name, value);
	}

	private static class Creator implements android.os.Parcelable.Creator<DataPoint>
	{

		@Override
		public DataPoint createFromParcel(Parcel in) throws BadParcelableException
		{
			try
			{
				return new DataPoint(in);
			}
			catch (RuntimeException ex)
			{
				// Any runtime failure while reading is rethrown as the exception Android uses for
				// a malformed parcel.
				throw new BadParcelableException(ex);
			}
		}

		@Override
		public DataPoint[] newArray(int size)
		{
			return new DataPoint[size];
		}

	}

	public enum Type
	{

		COUNT,
		TIME

	}

}
