package com.amazon.alphawidget.provider.livecards.constraints;

import java.util.Objects;

/**
 * The constraint used when no registered constraint could be read: it is met exactly as its
 * "metByDefault" value says, whatever the closure holds.
 */
public class DefaultConstraint implements Constraint {

    private final boolean mMetByDefault;

    /**
     * @param metByDefault Whether the constraint is met.
     */
    public DefaultConstraint(final boolean metByDefault) {
        mMetByDefault = metByDefault;
    }

    @Override
    public boolean isMet(final ConstraintClosure constraintClosure) {
        return mMetByDefault;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (null == o || getClass() != o.getClass()) {
            return false;
        }
        final DefaultConstraint that = (DefaultConstraint) o;
        return mMetByDefault == that.mMetByDefault;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMetByDefault);
    }

}
