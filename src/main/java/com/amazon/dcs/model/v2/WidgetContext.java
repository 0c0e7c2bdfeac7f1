/*
 * Subclass of the shared widget context that adds no state of its own: it folds its class-name
 * hash into the parent's hash and requires this subtype in equals.
 */
package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class WidgetContext extends com.amazon.dealsdiscovery.shared.WidgetContext {
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.WidgetContext");

    @Override
    public int hashCode() {
         return Helper.hash(super.hashCode(),
                                                        classNameHashCode);
    }

    @Override
    public boolean equals(final Object obj) {
        // The && short-circuits, so the parent's equals runs only when obj is this subtype.
        boolean result = obj instanceof WidgetContext;
        result = result && super.equals(obj);
        return result;
    }
}
