/*
 * Checked exception whose constructors all funnel into the two-argument form, so an omitted
 * message or cause reaches Exception as null.
 */
package com.amazon.content.utils.marketplace.exception;

public class PreferredMarketplaceException extends Exception
{
	public PreferredMarketplaceException()
	{
		this(null, null);
	}

	public PreferredMarketplaceException(final Throwable cause)
	{
		this(null, cause);
	}

	public PreferredMarketplaceException(final String detailMessage)
	{
		this(detailMessage, null);
	}

	public PreferredMarketplaceException(final String detailMessage, final Throwable cause)
	{
		super(detailMessage, cause);
	}
}
