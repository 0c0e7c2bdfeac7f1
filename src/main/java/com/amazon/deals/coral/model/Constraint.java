/*
 * Abstract wrapper around a list of Target constraints, with hash and equality based on that list.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public abstract class Constraint {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Constraint");

    /**
     * Kept by reference and null until setConstraints is called.
     */
    private List<Target> constraints;

    public List<Target> getConstraints() {
        return constraints;
    }

    public void setConstraints(final List<Target> constraints) {
        this.constraints = constraints;
    }

    @Override
    public int hashCode() {
        return Helper.hash(classNameHashCode, constraints);
    }

    @Override
    public boolean equals(final Object obj) {
        // Accepts any Constraint subclass; once the type check passes, the result is simply the
        // list comparison.
        boolean result = obj instanceof Constraint;
        if (result) {
            final Constraint item = (Constraint) obj;
            result = Helper.equals(constraints, item.constraints);
        }

        return result;
    }
}
