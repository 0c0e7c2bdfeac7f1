/*
 * Abstract deal view with no fields. Its hash is the class-name hash alone, and any two DealView
 * objects are equal at this level.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class DealView {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.DealView");

    @Override
    public int hashCode() {
         return Helper.hash(classNameHashCode);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = obj instanceof DealView;
        return result;
    }
}
