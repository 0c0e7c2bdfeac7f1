/*
 * Constant holder for the seven item state strings, such as AVAILABLE and SOLDOUT; the private
 * constructor prevents instances.
 */
package com.amazon.deals.coral.model;

public class ItemState {
	
	public static final String AVAILABLE = "AVAILABLE";

	public static final String EXPIRED = "EXPIRED";

	public static final String NONE = "NONE";

	public static final String SOLDOUT = "SOLDOUT";

	public static final String UPCOMING = "UPCOMING";

	public static final String WAITLIST = "WAITLIST";

	public static final String WAITLISTFULL = "WAITLISTFULL";

	private ItemState() {
	}

}
