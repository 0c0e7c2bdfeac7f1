/*
 * Abstract access level of the Behavior hierarchy with no fields of its own. It mixes its
 * class-name hash over ClientBehavior's and requires an AccessBehavior in equals.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class AccessBehavior extends ClientBehavior {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.AccessBehavior");

    @Override
    public int hashCode() {
         return Helper.hash(super.hashCode(),
                                                        classNameHashCode);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = obj instanceof AccessBehavior;
        // Short-circuit means ClientBehavior.equals is skipped for other types.
        result = result && super.equals(obj);
        return result;
    }
}
