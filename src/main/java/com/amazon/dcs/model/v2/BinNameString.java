/*
 * Holds the string keys that name bins, grouped into prime access fields, general variables and v2
 * API names. The class is final and cannot be instantiated, so it serves only as a namespace for
 * these constants.
 */
package com.amazon.dcs.model.v2;

/**
 * This class defines the supported bin name strings for binning algorithm
 *
 */
public final class BinNameString {

    //Prime Access Fields
    public static final String PRIME_ACCESS_TYPE = "prime_access_type";
    /**
     * These are compile-time constants, which Java inlines into calling classes, so changing a
     * value needs every user recompiled, not just this class.
     */
    public static final String WHITELIST_CATEGORIES = "whitelist_categories";
    //Vars
    public static final String IS_PRIME = "is_prime";
    public static final String EVENT_ID = "event_id";
    public static final String DEAL_STATE = "deal_state";
    public static final String INCLUDED_DEAL_TARGETS = "included_deal_targets";
    // v2 API
    public static final String CATEGORIES = "categories";
    public static final String BRANDS = "brands";
    /**
     * Each range key is followed by its max and min keys, but the two are linked only by their
     * order here.
     */
    public static final String DISCOUNT_RANGE = "discount_range";
    public static final String MAX_PERCENT_OFF = "max_percent_off";
    public static final String MIN_PERCENT_OFF = "min_percent_off";
    public static final String PRICE_RANGE = "price_range";
    public static final String MAX_PRICE = "max_price";
    public static final String MIN_PRICE = "min_price";
    public static final String SALES_RANK = "sales_rank";
    public static final String REVIEW_RATING = "review_rating";
    public static final String IS_GLOBAL_ELIGIBLE = "is_global_eligible";
    public static final String IS_ELIGIBLE_FOR_FREE_SHIPPING = "is_eligible_for_free_shipping";

    public static final String DEAL_TYPE = "deal_type";

    /**
     * Private constructor to prevent instantiation
     */
    private BinNameString(){
    }
}
