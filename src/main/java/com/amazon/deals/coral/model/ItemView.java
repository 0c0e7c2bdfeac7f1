/*
 * Abstract base whose equality ignores state: any two ItemView instances compare equal, and every
 * instance returns the same hash, built once from the class name.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class ItemView {
    
    @Override
    public int hashCode() {
        return Helper.hash(classNameHashCode);
    }
    
    @Override
    public boolean equals(final Object that) {
        return that instanceof ItemView;
    }
    
    private static final int classNameHashCode = Helper.hash(ItemView.class.getCanonicalName());
}
