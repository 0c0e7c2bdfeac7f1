/*
 * Identifies a pricing entry by group ID, pricing ID and type, all plain strings. Equality needs
 * all three to match, and hashCode mixes the same three after the class name hash, so the two
 * methods agree.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Pricing {
    
    public String getPricingGroupID() {
        return pricingGroupID;
    }
    
    public void setPricingGroupID( final String pricingGroupID ) {
        this.pricingGroupID = pricingGroupID;
    }
    
    public String getPricingID() {
        return pricingID;
    }
    
    public void setPricingID( final String pricingID ) {
        this.pricingID = pricingID;
    }
    
    public String getPricingType() {
        return pricingType;
    }
    
    /**
     * Takes any string or null; nothing here limits it to the PricingType constants.
     */
    public void setPricingType( final String pricingType ) {
        this.pricingType = pricingType;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            classNameHashCode,
            pricingGroupID,
            pricingID,
            pricingType
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        // Matching pricingID alone is not enough: objects with the same ID but a different group
        // or type compare unequal.
        return (
            that instanceof Pricing &&
                Helper.equals( pricingGroupID, ((Pricing) that).pricingGroupID ) &&
                Helper.equals( pricingID, ((Pricing) that).pricingID ) &&
                Helper.equals( pricingType, ((Pricing) that).pricingType )
        );
    }
    
    private String pricingGroupID;
    private String pricingID;
    private String pricingType;
    
    private static final int classNameHashCode = Helper.hash(Pricing.class.getCanonicalName());
}
