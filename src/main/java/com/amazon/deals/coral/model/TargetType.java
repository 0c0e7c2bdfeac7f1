/*
 * Eleven string constants used as enum values for a target type, each equal to its own name. The
 * class is final and has a private constructor, so it serves only as a namespace.
 */
package com.amazon.deals.coral.model;

public final class TargetType
{
    private TargetType() {}

    // place all possible Enum values here
    public static final String ASSOCIATES = "ASSOCIATES";
    public static final String CUSTOMER = "CUSTOMER";
    public static final String DEALS = "DEALS";
    public static final String DEVICE = "DEVICE";
    public static final String EMAIL = "EMAIL";
    public static final String EVENTS = "EVENTS";
    public static final String LOCATION = "LOCATION";
    public static final String MARKETING = "MARKETING";
    public static final String PLATFORM = "PLATFORM";
    public static final String PUBLICRELATIONS = "PUBLICRELATIONS";
    public static final String WIDGET = "WIDGET";
}
