/*
 * String constants used as enum values for a rule entity; the private constructor stops instances,
 * and final stops subclasses.
 */
package com.amazon.deals.coral.model;

public final class RuleEntity
{
    private RuleEntity() {}

    // place all possible Enum values here
    public static final String NO_VALIDATION_RULE_ENTITY = "NoValidationRuleEntity";
    public static final String PRICE_GAUGING_RULE_ENTITY = "PriceGaugingRuleEntity";
    public static final String PRICE_RULE_ENTITY = "PriceRuleEntity";
}
