package com.amazon.alphawidget.provider.livecards;

import com.amazon.alphawidget.provider.livecards.constraints.Constraint;
import com.amazon.alphawidget.provider.livecards.constraints.ConstraintClosure;
import com.amazon.firecard.model.Card;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Class that represents a programmatic Card.  The Card is expected to be the JSON serialized
 * representation of a programmatic Card.
 */
public class LiveCard {
    private final String mSerializedCard;
    private final Card mCard;
    private final List<Constraint> mConstraints;

    /**
     * Constructor.
     *
     * @param serializedCard
     *     The JSON serialized representation of a programmatic Card
     * @param card
     *     The firecard Card model
     * @param constraints
     *     The {@link Constraint} list used to represent conditions that must be met for the Card
     *     to be displayed.
     */
    public LiveCard(final String serializedCard, final Card card, final List<Constraint> constraints) {
        mSerializedCard = serializedCard;
        mCard = card;
        // Null constraints become an empty list, so the card always meets its constraints.
        // Otherwise a copy is kept, so later changes to the caller's list do not affect this card.
        // ImmutableList.copyOf rejects null elements.
        mConstraints = constraints == null ? Collections.emptyList() : ImmutableList.copyOf(constraints);
    }

    /**
     *
     * @return
     *     The JSON serialized String representation of the Card
     */
    public String getSerializedCard() {
        return mSerializedCard;
    }

    /**
     *
     * @return
     *     The firecard Card model
     */
    public Card getCard() {
        return mCard;
    }

    /**
     *
     * @return
     *     The unmodifiable list of {@link Constraint} representing the conditions that must be met
     *     for a programmatic Card to be displayed.
     */
    public List<Constraint> getConstraints() {
        return mConstraints;
    }

    /**
     * Checks to see that all of the Live Card's {@link Constraint} returns true.
     * @param constraintClosure
     *     An applicable {@link ConstraintClosure} that has calculated all customer related data
     *     every time the constraints are evaluated.
     * @return true if and only if all of the Live Card's {@link Constraint} returns true; false
     *     otherwise
     */
    public boolean meetsConstraintsForDisplay(final ConstraintClosure constraintClosure) {
        // With no constraints the loop never runs and the result is true. Evaluation stops at the
        // first unmet constraint, so later constraints are not evaluated.
        boolean result = true;

        for (Constraint constraint : mConstraints) {
            if (!constraint.isMet(constraintClosure)) {
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final LiveCard liveCard = (LiveCard) o;
        // mCard is left out. Two LiveCards with equal JSON and equal constraints are equal,
        // whatever their Card objects.
        return Objects.equals(mSerializedCard, liveCard.mSerializedCard) &&
                Objects.equals(mConstraints, liveCard.mConstraints);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerializedCard, mConstraints);
    }
}
