/*
 * Extends the base deal target: hashing adds a class-specific seed, and equality defers to the
 * parent.
 */
package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Base DealTarget model used for identifying Deals
 *
 */
public class DealTarget extends com.amazon.dcs.model.DealTarget {

    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.DealTarget");

    @Override
    public int hashCode() {
        // Mixing in the class name hash keeps this hash apart from the parent's own.
        return Helper.hash(super.hashCode(), classNameHashCode);
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof DealTarget) {
            isEqual = super.equals(o);
        }
        return isEqual;
    }

}
