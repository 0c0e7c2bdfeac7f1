/*
 * Abstract layer between Behavior and concrete management behaviors such as LeakBehavior; it adds
 * no fields, only its class name hash on top of Behavior's hash and an instanceof check ahead of
 * Behavior's equals.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class ManagementBehavior extends Behavior {
    
    @Override
    public int hashCode() {
        return Helper.hash(
            super.hashCode(),
            classNameHashCode
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        return (
            that instanceof ManagementBehavior &&
                super.equals( that )
        );
    }
    
    private static final int classNameHashCode = Helper.hash(ManagementBehavior.class.getCanonicalName());
}
