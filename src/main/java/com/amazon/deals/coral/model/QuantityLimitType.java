/*
 * String constants for quantity limit types; the private constructor blocks instances.
 */
package com.amazon.deals.coral.model;

public class QuantityLimitType {
    private QuantityLimitType(){}

    public static final String RETAIL = "RETAIL";
    public static final String THIRD_PARTY = "THIRD_PARTY";
}
