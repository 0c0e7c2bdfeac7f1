/*
 * Twenty-three string constants used as enum values for a suppression reason. Each string equals
 * its constant's name, so a received value can be matched back to a constant by name. The private
 * constructor stops instances. The names are listed in alphabetical order, which keeps additions
 * easy to place.
 */
package com.amazon.deals.coral.model;

public class SuppressionReason
{
    private SuppressionReason() {}

    // place all possible Enum values here
    public static final String ALL_COUPONS_REDEEMED = "ALL_COUPONS_REDEEMED";
    public static final String ASIN_BUYABILITY_IS_FALSE = "ASIN_BUYABILITY_IS_FALSE";
    public static final String ASIN_BUYABILITY_IS_NULL = "ASIN_BUYABILITY_IS_NULL";
    public static final String CP_LESS_THAN_THRESHOLD = "CP_LESS_THAN_THRESHOLD";
    /**
     * The DEAL_PRICE constants differ only in their suffix, so a caller that matches by prefix
     * would group all six together; the code compares exact strings only through whatever the
     * caller does.
     */
    public static final String DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_CURRENT_PRICE = "DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_CURRENT_PRICE";
    public static final String DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_LIST_PRICE = "DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_LIST_PRICE";
    public static final String DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_PREV_PRICE = "DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_PREV_PRICE";
    public static final String DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_SAVINGS_BASIS_AMOUNT = "DEAL_PRICE_GREATER_THAN_OR_EQUAL_TO_SAVINGS_BASIS_AMOUNT";
    public static final String DEAL_PRICE_GREATER_THAN_THRESHOLD = "DEAL_PRICE_GREATER_THAN_THRESHOLD";
    public static final String DEAL_PRICE_NOT_EQUAL_TO_CURRENT_PRICE = "DEAL_PRICE_NOT_EQUAL_TO_CURRENT_PRICE";
    public static final String INCORRECT_MERCHANT_ID = "INCORRECT_MERCHANT_ID";
    public static final String INVALID_DEAL_IMAGE = "INVALID_DEAL_IMAGE";
    public static final String INVALID_DURATION = "INVALID_DURATION";
    public static final String INVALID_ITEM_SKU = "INVALID_ITEM_SKU";
    public static final String INVALID_PARENT_ITEM = "INVALID_PARENT_ITEM";
    public static final String INVENTORY_NOT_SUFFICIENT = "INVENTORY_NOT_SUFFICIENT";
    public static final String ITEM_CONDITION_NOT_NEW = "ITEM_CONDITION_NOT_NEW";
    public static final String ITEM_RATING_LESS_THAN_THRESHOLD = "ITEM_RATING_LESS_THAN_THRESHOLD";
    public static final String OFFER_NOT_BUYABLE = "OFFER_NOT_BUYABLE";
    /**
     * Unlike most of the other constants, this one names two prices in a single comparison.
     */
    public static final String PRICE_GAUGING_CURRENT_PRICE_GREATER_THAN_LIST_PRICE = "PRICE_GAUGING_CURRENT_PRICE_GREATER_THAN_LIST_PRICE";
    public static final String PRICE_NOT_RIGHT = "PRICE_NOT_RIGHT";
    public static final String PROMOTION_NOT_ACTIVE = "PROMOTION_NOT_ACTIVE";
    public static final String VARIATION_DIMENSIONS_MISSING = "VARIATION_DIMENSIONS_MISSING";
}
