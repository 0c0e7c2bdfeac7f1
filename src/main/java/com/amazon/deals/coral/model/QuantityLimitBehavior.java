/*
 * Management behavior pairing a QuantityLimit with a flag about managing it; hashCode and equals
 * defer to ManagementBehavior first, then add the class name hash, the flag and the limit in
 * matching order.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class QuantityLimitBehavior extends ManagementBehavior {
    
    /**
     * Returns false until set, even when a quantity limit is present.
     */
    public boolean isManageQuantityLimits() {
        return manageQuantityLimits;
    }
    
    public void setManageQuantityLimits( final boolean manageQuantityLimits ) {
        this.manageQuantityLimits = manageQuantityLimits;
    }
    
    public QuantityLimit getQuantityLimit() {
        return quantityLimit;
    }
    
    /**
     * Keeps the given reference rather than a copy, so later edits to that QuantityLimit show
     * through getQuantityLimit.
     */
    public void setQuantityLimit( final QuantityLimit quantityLimit ) {
        this.quantityLimit = quantityLimit;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            super.hashCode(),
            classNameHashCode,
            manageQuantityLimits,
            quantityLimit
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        return (
            that instanceof QuantityLimitBehavior &&
                super.equals( that ) &&
                Helper.equals( manageQuantityLimits, ((QuantityLimitBehavior) that).manageQuantityLimits ) &&
                Helper.equals( quantityLimit, ((QuantityLimitBehavior) that).quantityLimit )
        );
    }
    
    private boolean manageQuantityLimits;
    private QuantityLimit quantityLimit;
    
    private static final int classNameHashCode = Helper.hash(QuantityLimitBehavior.class.getCanonicalName());
}
