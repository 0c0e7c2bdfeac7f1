/*
 * Holds promotion type constants; only VARIABLE is defined, and instances can't be made.
 */
package com.amazon.deals.coral.model;

public final class PromotionType {
    
    private PromotionType() {
    }
    
    public static final String VARIABLE = "VARIABLE";
}
