/*
 * String constants naming eleven deal types, from lightning and best deals to event and local
 * deals. The private constructor keeps the class from being instantiated.
 */
package com.amazon.deals.coral.model;

public final class DealType {
    /**
     * Unlike ExclusionType and AccessType, this class has no values() array listing these
     * constants, so callers must refer to each one by name.
     */
    public static final String LIGHTNING_DEAL = "LIGHTNING_DEAL";
    public static final String BEST_DEAL = "BEST_DEAL";
    public static final String PERSONALIZED_DEAL = "PERSONALIZED_DEAL";
    public static final String COUPON_DEAL = "COUPON_DEAL";
    public static final String FEATURED_PARTNER_DEAL = "FEATURED_PARTNER_DEAL";
    public static final String DEAL_OF_THE_DAY = "DEAL_OF_THE_DAY";
    public static final String FEATURED_CATEGORY_DEAL = "FEATURED_CATEGORY_DEAL";
    public static final String POPULAR_DEAL = "POPULAR_DEAL";
    public static final String COMPOSITE_DEAL = "COMPOSITE_DEAL";
    public static final String EVENT_DEAL = "EVENT_DEAL";
    public static final String LOCAL_DEAL = "LOCAL_DEAL";
    
    private DealType()  {
        //Utility class; private constructor prevents instantiation
    }
}
