/*
 * Management behavior pairing a Pricing with a flag about managing it; hashCode and equals defer
 * to ManagementBehavior first, then add the class name hash, pricing and the flag in the same
 * order.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class PricingBehavior extends ManagementBehavior {
    
    public Pricing getPricing() {
        return pricing;
    }
    
    public void setPricing( final Pricing pricing ) {
        this.pricing = pricing;
    }
    
    /**
     * Returns false until setManagePricing(true) is called, whatever pricing holds.
     */
    public boolean isManagePricing() {
        return managePricing;
    }
    
    public void setManagePricing( final boolean managePricing ) {
        this.managePricing = managePricing;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            super.hashCode(),
            classNameHashCode,
            pricing,
            managePricing
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        return (
            that instanceof PricingBehavior &&
                super.equals( that ) &&
                Helper.equals( pricing, ((PricingBehavior) that).pricing ) &&
                Helper.equals( managePricing, ((PricingBehavior) that).managePricing )
        );
    }
    
    /**
     * Null until set; the setter keeps the given reference rather than a copy, so later edits to
     * that Pricing are seen through getPricing.
     */
    private Pricing pricing;
    private boolean managePricing;
    
    private static final int classNameHashCode = Helper.hash(PricingBehavior.class.getCanonicalName());
}
