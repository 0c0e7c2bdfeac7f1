/*
 * Root of the behavior hierarchy. With no fields, its hash is the class-name hash alone.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class Behavior {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Behavior");

    @Override
    public int hashCode() {
         return Helper.hash(classNameHashCode);
    }

    @Override
    public boolean equals(final Object obj) {
        // Any two Behavior instances are equal at this level; subclasses add their own checks
        // before delegating here.
        boolean result = obj instanceof Behavior;
        return result;
    }
}
