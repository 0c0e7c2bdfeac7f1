/*
 * Twelve string constants used as enum values for a state, each equal to its own name. The private
 * constructor stops instances; callers compare against these strings rather than a Java enum.
 */
package com.amazon.deals.coral.model;

public class State
{
    private State() {}

    // place all possible Enum values here
    public static final String AVAILABLE = "AVAILABLE";
    public static final String CLAIMED = "CLAIMED";
    public static final String EXPIRED = "EXPIRED";
    public static final String REDEEMED = "REDEEMED";
    public static final String RESERVED = "RESERVED";
    public static final String SOLDOUT = "SOLDOUT";
    public static final String SUPPRESSED = "SUPPRESSED";
    public static final String UNAVAILABLE = "UNAVAILABLE";
    public static final String UPCOMING = "UPCOMING";
    public static final String WAITLIST = "WAITLIST";
    public static final String WAITLISTAVAILABLE = "WAITLISTAVAILABLE";
    public static final String WAITLISTFULL = "WAITLISTFULL";
}
