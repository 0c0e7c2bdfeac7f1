/*
 * Holds device details for metric records; an empty device type is stored as null, so
 * getDeviceType reports it absent and DataUsageMetric then throws.
 */
package com.amazon.content.utils.metrics;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class DeviceInformationClosure
{

	private final String mDeviceType;

	private final String mAnonymousDeviceId;

	public DeviceInformationClosure(final String deviceType, final String anonymousDeviceId)
	{
		mDeviceType = Strings.emptyToNull(deviceType);
		mAnonymousDeviceId = anonymousDeviceId;
	}

	public Optional<String> getDeviceType()
	{
		return Optional.fromNullable(mDeviceType);
	}

	public String getAnonymousDeviceId()
	{
		return mAnonymousDeviceId;
	}

}
