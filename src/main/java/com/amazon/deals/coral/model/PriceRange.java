/*
 * Pairs a maximum and a minimum Price; nothing checks that min is at most max, and both stay null
 * until set. Equality compares max with max and min with min, so a range with its bounds swapped
 * does not equal the original.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class PriceRange {
    
    public Price getMax() {
        return max;
    }
    
    public void setMax( final Price max ) {
        this.max = max;
    }
    
    public Price getMin() {
        return min;
    }
    
    public void setMin( final Price min ) {
        this.min = min;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            classNameHashCode,
            max,
            min
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        return (
            that instanceof PriceRange &&
                Helper.equals( max, ((PriceRange) that).max ) &&
                Helper.equals( min, ((PriceRange) that).min )
        );
    }
    
    private Price max;
    private Price min;
    
    private static final int classNameHashCode = Helper.hash(PriceRange.class.getCanonicalName());
}
