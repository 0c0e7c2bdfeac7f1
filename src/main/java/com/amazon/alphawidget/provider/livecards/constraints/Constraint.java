package com.amazon.alphawidget.provider.livecards.constraints;

/**
 * Each implementation decides on its own whether it is met. It reads time and account state only
 * through the closure it is handed.
 */
public interface Constraint {

    /**
     * Returns whether the given constraint is met.
     *
     * @param constraintClosure The {@link ConstraintClosure} for the constraint evaluation.
     * @return True if the constraint is met, false otherwise.
     */
    boolean isMet(ConstraintClosure constraintClosure);

}
