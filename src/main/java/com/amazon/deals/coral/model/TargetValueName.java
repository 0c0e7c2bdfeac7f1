/*
 * Ten string constants used as enum values for target value names, each equal to its own name. The
 * class is final and has a private constructor, so it can be neither instantiated nor extended.
 */
package com.amazon.deals.coral.model;

public final class TargetValueName
{
    private TargetValueName() {}

    // place all possible Enum values here
    public static final String ASSOCIATE_ID = "ASSOCIATE_ID";
    public static final String CLIENT_ID = "CLIENT_ID";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String DEAL_SUBTYPE_ID = "DEAL_SUBTYPE_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String EMAIL_CHANNEL_ID = "EMAIL_CHANNEL_ID";
    public static final String IP_ADDRESS = "IP_ADDRESS";
    public static final String LOCATION_ID = "LOCATION_ID";
    public static final String MARKETING_ID = "MARKETING_ID";
    public static final String WIDGET_ID = "WIDGET_ID";
}
