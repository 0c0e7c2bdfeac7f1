package com.amazon.alphawidget.provider.livecards.constraints;

import com.amazon.content.utils.validation.Validator;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Maps constraint names to implementation classes. The map is fixed once build() runs.
 */
public class ConstraintManager {

    /**
     * Builder to accumulate configuration settings for {@link ConstraintManager}.
     */
    public static class Builder {

        private final Map<String, Class<? extends Constraint>> mConstraints;

        @Inject
        public Builder() {
            mConstraints = new HashMap<>();
        }

        /**
         * Signals to the builder that the supplied constraint is supported.
         * <p>
         * Registering a name that is already registered replaces the earlier constraint.
         *
         * @param name       The unique name for the constraint.
         * @param constraint The {@link Class<Constraint>} to register with the given name.
         * @return This {@link Builder} for fluent method chaining.
         */
        public Builder withSupportedConstraint(String name, Class<? extends Constraint> constraint) {
            // at this point in time we do not enforce any validation at runtime that A) name is a unique string, B) that the class signature is a child of Constraint, etc.
            // if entries are messed up than they will likely never be used.
            Validator.get().notNullOrEmpty("name", name);
            // A repeated name silently overwrites the earlier class. Only the name is validated; a
            // null class is accepted here.
            mConstraints.put(name, constraint);
            return this;
        }

        /**
         * @return The fully configured instance.
         */
        public ConstraintManager build() {
            // build() may be called more than once. Each call snapshots the registrations made so
            // far.
            return new ConstraintManager(this);
        }

    }

    private final Map<String, Class<? extends Constraint>> mSupportedConstraints;

    /**
     * To enforce that only the Builder can instantiate an instance, we make the constructor package protected and
     * the Builder.build() method returns a new invocation to the constructor.
     *
     * @param builder The properly initialized {@link Builder} of this component.
     */
    ConstraintManager(Builder builder) {
        // ImmutableMap.copyOf copies the builder's map, so later withSupportedConstraint calls do
        // not affect this manager. It throws on a null value, so a null class registered earlier
        // makes build() fail.
        mSupportedConstraints = ImmutableMap.copyOf(builder.mConstraints);
    }

    /**
     * Looks up the concrete {@link Constraint} for the given constraint name.
     *
     * @param name The name of the constraint.
     * @return The associated constraint or null if none.
     */
    public Class<? extends Constraint> getConstraintFromName(final String name) {
        // Unknown names, including null, return null rather than throwing. Callers must check for
        // it.
        return mSupportedConstraints.get(name);
    }

    /**
     * @return The immutable map of supported constraint parse types.
     */
    Map<String, Class<? extends Constraint>> getSupportedConstraints() {
        return mSupportedConstraints;
    }

}
