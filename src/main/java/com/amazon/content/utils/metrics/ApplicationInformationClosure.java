/*
 * Immutable holder for an optional build code, which DataUsageMetric requires to be present and
 * positive.
 */
package com.amazon.content.utils.metrics;

import com.google.common.base.Optional;

public final class ApplicationInformationClosure
{

	private final Optional<Integer> mBuildCode;

	public ApplicationInformationClosure(Optional<Integer> buildCode)
	{
		mBuildCode = buildCode;
	}

	public Optional<Integer> getVersionCode()
	{
		return mBuildCode;
	}

}
