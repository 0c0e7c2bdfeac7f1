/*
 * Describes a promotion by ID, tracking ID and type, all plain strings that stay null until set.
 * Equality needs all three to match, and hashCode mixes the same fields after the class name hash.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Promotion {
    
    public String getPromotionID() {
        return promotionID;
    }
    
    public void setPromotionID( final String promotionID ) {
        this.promotionID = promotionID;
    }
    
    public String getTrackingID() {
        return trackingID;
    }
    
    public void setTrackingID( final String trackingID ) {
        this.trackingID = trackingID;
    }
    
    public String getPromotionType() {
        return promotionType;
    }
    
    /**
     * Nothing limits the value to PromotionType constants; any string or null is kept.
     */
    public void setPromotionType( final String promotionType ) {
        this.promotionType = promotionType;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            classNameHashCode,
            promotionID,
            trackingID,
            promotionType
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        // Two promotions with the same promotionID but different tracking IDs compare unequal,
        // since each field must match.
        return (
            that instanceof Promotion &&
                Helper.equals( promotionID, ((Promotion) that).promotionID ) &&
                Helper.equals( trackingID, ((Promotion) that).trackingID ) &&
                Helper.equals( promotionType, ((Promotion) that).promotionType )
        );
    }
    
    private String promotionID;
    private String trackingID;
    private String promotionType;
    
    private static final int classNameHashCode = Helper.hash(Promotion.class.getCanonicalName());
}
