package com.amazon.content.card.model.template;

import com.amazon.content.card.model.BaseBuilder;
import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.action.Action;
import com.amazon.content.card.model.utils.CopyUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A generic representation of the components that compose list card rows, holding an optional
 * primary action and a list of secondary actions. Subclasses implement {@link Copyable#copy()}.
 */
@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Item implements Copyable, Validatable {
    private static final String JSON_KEY_PRIMARY_ACTION = "primaryAction";
    private static final String JSON_KEY_SECONDARY_ACTIONS = "secondaryActions";

    private Action mPrimary;
    private List<Action> mSecondary;

    @JsonCreator
    Item() {
        mSecondary = Collections.emptyList();
    }

    Item(final Builder<? extends Item, ? extends Builder> builder) {
        setPrimaryAction(builder.mPrimary);
        setSecondaryActions(builder.mSecondary);
    }

    Item(final Item other) {
        setPrimaryAction(CopyUtils.copy(other.mPrimary));
        setSecondaryActions(CopyUtils.copyList(other.mSecondary));
    }

    /**
     * Returns the serializable value for key primaryAction. This is an optional property for items,
     * and if primaryAction is not provided then this method will return null.
     *
     * @return value for primaryAction
     */
    @JsonProperty(JSON_KEY_PRIMARY_ACTION)
    public Action getPrimaryAction() {
        return mPrimary;
    }

    /**
     * Returns the serializable value for key secondaryActions. This is an optional property for items, and if
     * secondaryActions is not provided then this method will return an empty list.
     *
     * @return unmodifiable value for secondaryActions
     */
    @JsonProperty(JSON_KEY_SECONDARY_ACTIONS)
    public List<Action> getSecondaryActions() {
        return Collections.unmodifiableList(mSecondary);
    }

    @JsonProperty(JSON_KEY_PRIMARY_ACTION)
    private void setPrimaryAction(final Action action) {
        mPrimary = action;
    }

    @JsonProperty("primary")
    @Deprecated
    private void setOldPrimaryAction(final Action action) {
        setPrimaryAction(action);
    }

    @JsonProperty(JSON_KEY_SECONDARY_ACTIONS)
    private void setSecondaryActions(final List<Action> actions) {
        if (actions == null) {
            mSecondary = Collections.emptyList();
        } else {
            mSecondary = actions;
        }
    }

    @JsonProperty("secondary")
    @Deprecated
    private void setOldSecondaryActions(final List<Action> actions) {
        setSecondaryActions(actions);
    }

    /**
     * Returns a copy of this item of the same type and with the same contents.
     *
     * @return the copy
     */
    @Override
    public abstract Item copy();

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Item item = (Item) o;
        return Objects.equals(mPrimary, item.mPrimary)
                && Objects.equals(mSecondary, item.mSecondary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPrimary, mSecondary);
    }

    @Override
    public Validity getValidity() {
        return Validatables.markBaseClass(Validatables.validOrNull("primary action", mPrimary))
                .and(Validatables.eachValid("secondary actions", mSecondary));
    }

    /**
     * Subclasses must define custom builder subclasses(extending from this Builder class) to use during
     * construction of the instance.
     *
     * @param <I> type of item to produce
     * @param <B> self type
     */
    public abstract static class Builder<I extends Item, B extends Builder> extends BaseBuilder<I, B> {

        private Action mPrimary;
        private List<Action> mSecondary;

        /**
         * Sets the primary action for the item.
         * @param primary the primary action, or null if the item is not actionable.
         *
         * @return a {@code Builder} of {@code this}
         */
        public B withPrimaryAction(final Action primary) {
            mPrimary = primary;
            return getBuilder();
        }

        /**
         * Sets the secondary actions for the item.
         * @param secondary the secondary actions, or null or empty list if there are none.
         *
         * @return a {@code Builder} of {@code this}
         */
        public B withSecondaryActions(final List<Action> secondary) {
            if (secondary == null || secondary.isEmpty()) {
                mSecondary = null;
            } else {
                mSecondary = new ArrayList<>(secondary);
            }
            return getBuilder();
        }

        /**
         * Sets the primary action of the item.
         * @param primary the primary action, or null if the item is not actionable.
         *
         * Sets the secondary action of the item.
         * @param secondary the secondary actions, or null or empty list if the item is not actionable.
         *
         * @return a {@code Builder} of {@code this}
         */
        public B withActions(final Action primary, final List<Action> secondary) {
            withPrimaryAction(primary);
            withSecondaryActions(secondary);

            return getBuilder();
        }
    }
}
