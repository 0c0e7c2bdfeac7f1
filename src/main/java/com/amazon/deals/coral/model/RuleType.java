/*
 * String constants used as enum values for a rule type; each string equals its constant's name,
 * and the class can be neither instantiated nor extended.
 */
package com.amazon.deals.coral.model;

public final class RuleType
{
    private RuleType() {}

    // place all possible Enum values here
    public static final String ENABLE_PRICE_GAUGING = "ENABLE_PRICE_GAUGING";
    public static final String IGNORE_ALL_CHECKS = "IGNORE_ALL_CHECKS";
    public static final String REPLACE_WITH_DEFAULT = "REPLACE_WITH_DEFAULT";
}
