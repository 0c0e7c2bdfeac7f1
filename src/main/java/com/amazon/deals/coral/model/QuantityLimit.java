/*
 * Describes a purchase quantity limit: an ID, a per-customer count and a type string. Equality
 * needs all three to match and hashCode mixes them after the class name hash, so equal objects
 * hash alike.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class QuantityLimit {
    
    public String getQuantityLimitID() {
        return quantityLimitID;
    }
    
    public void setQuantityLimitID( final String quantityLimitID ) {
        this.quantityLimitID = quantityLimitID;
    }
    
    public long getPerCustomerQuantity() {
        return perCustomerQuantity;
    }
    
    /**
     * No range check: 0 is the default and negative values are stored as given.
     */
    public void setPerCustomerQuantity( final long perCustomerQuantity ) {
        this.perCustomerQuantity = perCustomerQuantity;
    }
    
    public String getQuantityLimitType() {
        return quantityLimitType;
    }
    
    /**
     * Any string or null is stored; nothing restricts it to the QuantityLimitType constants.
     */
    public void setQuantityLimitType( final String quantityLimitType ) {
        this.quantityLimitType = quantityLimitType;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            classNameHashCode,
            quantityLimitID,
            perCustomerQuantity,
            quantityLimitType
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        // For example, limits with the same ID and type but per-customer counts 3 and 4 compare
        // unequal.
        return (
            that instanceof QuantityLimit &&
                Helper.equals( quantityLimitID, ((QuantityLimit) that).quantityLimitID ) &&
                Helper.equals( perCustomerQuantity, ((QuantityLimit) that).perCustomerQuantity ) &&
                Helper.equals( quantityLimitType, ((QuantityLimit) that).quantityLimitType )
        );
    }
    
    private String quantityLimitID;
    private long perCustomerQuantity;
    private String quantityLimitType;
    
    private static final int classNameHashCode = Helper.hash(QuantityLimit.class.getCanonicalName());
}
