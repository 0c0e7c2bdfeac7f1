/*
 * Holds eleven string constants, each set to its own name so the text value equals the identifier;
 * the private constructor keeps the class from being created.
 */
package com.amazon.dcs.model.v2;

public final class SortOrder {
    public final static String BY_BEST_SELLING = "BY_BEST_SELLING";
    public final static String BY_DISCOUNT_ASCENDING = "BY_DISCOUNT_ASCENDING";
    public final static String BY_DISCOUNT_DESCENDING = "BY_DISCOUNT_DESCENDING";
    public final static String BY_PERCENT_DISCOUNT = "BY_PERCENT_DISCOUNT";
    public final static String BY_PRICE_ASCENDING = "BY_PRICE_ASCENDING";
    public final static String BY_PRICE_DESCENDING = "BY_PRICE_DESCENDING";
    public final static String BY_RELEVANCE = "BY_RELEVANCE";
    public final static String BY_START_TIME = "BY_START_TIME";
    public final static String CLAIMED_RATE = "CLAIMED_RATE";
    public final static String BY_SCORE = "BY_SCORE";
    public final static String PERSONALIZED = "PERSONALIZED";

    private SortOrder() {
    }
}
