/*
 * String constants for product types, with the same values as PricingType; the private constructor
 * blocks instances.
 */
package com.amazon.deals.coral.model;

public class ProductType {
    private ProductType(){}

    public static final String RETAIL = "RETAIL";
    public static final String DIGITAL = "DIGITAL";
    public static final String THIRD_PARTY = "THIRD_PARTY";
}
