/*
 * String constants for pricing types, with the same values as ProductType; the private constructor
 * blocks instances.
 */
package com.amazon.deals.coral.model;

public class PricingType {
    private PricingType(){}

    public static final String RETAIL = "RETAIL";
    public static final String DIGITAL = "DIGITAL";
    public static final String THIRD_PARTY = "THIRD_PARTY";
}
