/*
 * Behavior level between Behavior and AccessBehavior with no fields of its own. It folds its
 * class-name hash into Behavior's and requires a ClientBehavior in equals.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class ClientBehavior extends Behavior {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ClientBehavior");

    @Override
    public int hashCode() {
         return Helper.hash(super.hashCode(),
                                                        classNameHashCode);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = obj instanceof ClientBehavior;
        // Short-circuit skips Behavior.equals for other types.
        result = result && super.equals(obj);
        return result;
    }
}
