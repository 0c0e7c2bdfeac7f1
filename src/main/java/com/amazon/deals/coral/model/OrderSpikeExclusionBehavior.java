/*
 * Management behavior that holds an Exclusion and a separate flag about managing it. hashCode and
 * equals defer to ManagementBehavior first, then add the class name hash and both fields, in
 * matching order.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class OrderSpikeExclusionBehavior extends ManagementBehavior {
    
    public boolean isManageExclusion() {
        return manageExclusion;
    }
    
    public void setManageExclusion( final boolean manageExclusion ) {
        this.manageExclusion = manageExclusion;
    }
    
    public Exclusion getExclusion() {
        return exclusion;
    }
    
    public void setExclusion( final Exclusion exclusion ) {
        this.exclusion = exclusion;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            super.hashCode(),
            classNameHashCode,
            manageExclusion,
            exclusion
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        // The instanceof check runs first, so another ManagementBehavior subtype with matching
        // inherited state still compares unequal.
        return (
            that instanceof OrderSpikeExclusionBehavior &&
                super.equals( that ) &&
                Helper.equals( manageExclusion, ((OrderSpikeExclusionBehavior) that).manageExclusion ) &&
                Helper.equals( exclusion, ((OrderSpikeExclusionBehavior) that).exclusion )
        );
    }
    
    /**
     * Defaults to false and is set independently of exclusion, so a non-null exclusion can sit
     * beside a false flag.
     */
    private boolean manageExclusion;
    private Exclusion exclusion;
    
    private static final int classNameHashCode = Helper.hash(OrderSpikeExclusionBehavior.class.getCanonicalName());
}
