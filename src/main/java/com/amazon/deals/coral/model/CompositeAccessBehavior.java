/*
 * Access behavior built from nested lists of simple access behaviors. It is hashed and compared on
 * that nested list plus the inherited levels.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class CompositeAccessBehavior extends AccessBehavior {
    private static final int classNameHashCode = Helper
            .hash("com.amazon.deals.coral.model.CompositeAccessBehavior");

    /**
     * Outer list of inner lists of SimpleAccessBehavior, stored and returned by reference, so
     * changes made through either side are shared.
     */
    private List<List<SimpleAccessBehavior>> accesslogic;

    public List<List<SimpleAccessBehavior>> getAccesslogic() {
        return accesslogic;
    }

    public void setAccesslogic(final List<List<SimpleAccessBehavior>> accesslogic) {
        this.accesslogic = accesslogic;
    }

    @Override
    public int hashCode() {
        return Helper.hash(super.hashCode(), classNameHashCode, accesslogic);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = obj instanceof CompositeAccessBehavior;
        if (result) {
            final CompositeAccessBehavior item = (CompositeAccessBehavior) obj;
            // Overwrites the instanceof result with the parent chain's verdict, then ANDs in the
            // list comparison.
            result = super.equals(obj);
            result &= Helper.equals(accesslogic, item.accesslogic);
        }

        return result;
    }
}
