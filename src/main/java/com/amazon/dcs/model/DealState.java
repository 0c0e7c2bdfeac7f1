/*
 * Names the deal states as String constants. The private constructor keeps the class from being
 * created, and because the values are Strings, callers compare them with equals.
 */
package com.amazon.dcs.model;

public final class DealState
{
    public static final String AVAILABLE = "AVAILABLE";
    public static final String SOLDOUT = "SOLDOUT";
    public static final String WAITLIST = "WAITLIST";
    public static final String WAITLISTFULL = "WAITLISTFULL";
    public static final String EXPIRED = "EXPIRED";
    public static final String UPCOMING = "UPCOMING";
    public static final String RESERVED = "RESERVED";

    private DealState()
    {
    }
}
