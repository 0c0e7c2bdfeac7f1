/*
 * Carries whether the customer is signed in, for copying into metric records.
 */
package com.amazon.content.utils.metrics;

public final class CustomerInformationClosure
{

	private boolean mIsCustomerSignedIn;

	public boolean isCustomerSignedIn()
	{
		return mIsCustomerSignedIn;
	}

}
