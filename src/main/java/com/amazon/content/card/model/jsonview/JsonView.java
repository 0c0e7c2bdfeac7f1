/*
 * Holds the layout properties shared by every JSON-described view: a primary action, secondary
 * actions, background color, padding, layout params and a string id. A view gets its fields in one
 * of three ways: Jackson calls the no-arg creator and the private annotated setters, a
 * ViewBaseBuilder subclass hands over its collected values, or the copy constructor runs each
 * field of another view through CopyUtils. Subclasses supply accept, which lets a Visitor turn the
 * model into an Android View, and copy. The nested Id keeps a static map from string ids to
 * integers from View.generateViewId, and each Id constructor fills it.
 */
package com.amazon.content.card.model.jsonview;

import android.view.View;

import com.amazon.content.card.model.BaseBuilder;
import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.action.Action;
import com.amazon.content.card.model.template.HexColor;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base class for layout JSON elements.
 * <p/>
 * Contains basic layout arguments common to all views.  Not intended to be instantiated directly.  Builders
 * reference the given fields; the copy constructor copies them.
 *
 * @note: If adding additional JsonView fields, you will need to add them to the sub-builder and potentially set them
 * in each child classes copy constructor.
 *
 * @note: When adding new sub-classes of JsonView, the respective subclass type needs to be updated in all of the
 * following:
 * {@link Validatables}
 * {@link Visitable}
 * {@link Visitor}
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class JsonView implements Copyable, Visitable, Validatable {

    /**
     * These keys are shared by each getter/setter pair, so serializing and deserializing use the
     * same JSON names.
     */
    private static final String JSON_KEY_PRIMARY_ACTION = "primaryAction";
    private static final String JSON_KEY_SECONDARY_ACTIONS = "secondaryActions";
    private static final String JSON_KEY_BACKGROUND = "background";
    private static final String JSON_KEY_PADDING = "padding";
    private static final String JSON_KEY_LAYOUT_PARAMS = "layoutParams";
    private static final String JSON_KEY_STRING_ID = "id";

    /**
     * Any of these may be null except as noted; mSecondary can be null when set by Jackson or by a
     * builder given a null or empty list.
     */
    private Action mPrimary;
    private List<Action> mSecondary;
    private HexColor mBackground;
    private List<Integer> mPadding;
    private JsonLayoutParams mLayoutParams;
    private Id mId;

    /** Jackson constructor only. */
    @JsonCreator
    protected JsonView() {
        // Starts as an empty list so that JSON without a secondaryActions key gives an empty list
        // rather than null.
        mSecondary = Collections.emptyList();
    }

    /**
     * Constructor from {@link ViewBaseBuilder}.
     */
    JsonView(ViewBaseBuilder<? extends JsonView, ? extends ViewBaseBuilder> builder) {
        // Values are taken by reference; the builder has already copied a non-empty secondary
        // list, but the padding list is still the caller's own.
        mPrimary = builder.mPrimary;
        mSecondary = builder.mSecondary;
        mBackground = builder.mBackground;
        mPadding = builder.mPadding;
        mLayoutParams = builder.mLayoutParams;
        mId = builder.mStringId;
    }

    /**
     * Copy constructor.
     */
    JsonView(JsonView other) {
        // Padding goes through copyGenericList because its Integer elements do not implement
        // Copyable.
        mPrimary = CopyUtils.copy(other.mPrimary);
        mSecondary = CopyUtils.copyList(other.mSecondary);
        mBackground = CopyUtils.copy(other.mBackground);
        mPadding = CopyUtils.copyGenericList(other.mPadding);
        mLayoutParams = CopyUtils.copy(other.mLayoutParams);
        mId = CopyUtils.copy(other.mId);
    }

    @JsonProperty(JSON_KEY_PRIMARY_ACTION)
    public Action getPrimaryAction() {
        return mPrimary;
    }

    /** @note: Never null.  Empty when unset. */
    @JsonProperty(JSON_KEY_SECONDARY_ACTIONS)
    public List<Action> getSecondaryActions() {
        // Replaces a null list with the empty list and keeps it in the field. For example, a
        // builder given an empty list stores null, while a Jackson-made view holds emptyList; both
        // return an empty list here.
        if (mSecondary == null) {
            mSecondary = Collections.emptyList();
        }

        // Callers get a read-only view, so they cannot change the stored list through it.
        return Collections.unmodifiableList(mSecondary);
    }

    @JsonProperty(JSON_KEY_BACKGROUND)
    public HexColor getBackground() {
        return mBackground;
    }

    @JsonProperty(JSON_KEY_PADDING)
    public List<Integer> getPadding() {
        return mPadding;
    }

    @JsonProperty(JSON_KEY_LAYOUT_PARAMS)
    public JsonLayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    @JsonProperty(JSON_KEY_STRING_ID)
    public Id getId() {
        return mId;
    }

    @JsonProperty(JSON_KEY_PRIMARY_ACTION)
    private void setPrimaryAction(Action primaryAction) {
        mPrimary = primaryAction;
    }

    @JsonProperty(JSON_KEY_SECONDARY_ACTIONS)
    private void setSecondaryActions(List<Action> secondaryActions) {
        mSecondary = secondaryActions;
    }

    @JsonProperty(JSON_KEY_BACKGROUND)
    private void setBackground(HexColor background) {
        mBackground = background;
    }

    @JsonProperty(JSON_KEY_PADDING)
    private void setPadding(List<Integer> padding) {
        mPadding = padding;
    }

    @JsonProperty(JSON_KEY_LAYOUT_PARAMS)
    private void setLayoutParams(JsonLayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    /**
     * The JSON "id" value is a plain string; wrapping it in Id registers a generated view id for
     * it at once.
     */
    @JsonProperty(JSON_KEY_STRING_ID)
    private void setId(String stringId) {
        mId = new Id(stringId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so two different subclasses with equal base fields are
        // never equal.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        JsonView jView = (JsonView) o;
        // Uses getSecondaryActions on both sides so that a null list and an empty list compare
        // equal.
        return Objects.equals(mPrimary, jView.mPrimary) &&
                Objects.equals(getSecondaryActions(), jView.getSecondaryActions()) &&
                Objects.equals(mBackground, jView.mBackground) &&
                Objects.equals(mPadding, jView.mPadding) &&
                Objects.equals(mLayoutParams, jView.mLayoutParams) &&
                Objects.equals(mId, jView.mId);
    }

    @Override
    public int hashCode() {
        // Hashes the same normalized secondary list as equals, so equal views get equal hashes.
        return Objects.hash(mPrimary, getSecondaryActions(), mBackground, mPadding, mLayoutParams, mId);
    }

    @Override
    public Validatable.Validity getValidity() {
        // Chains one check per component, each through a Validatables helper named for a nullable
        // value or a list of them, and starts the chain with markBaseClass, as Id.getValidity also
        // does.
        return Validatables.markBaseClass(Validatables.validOrNull("primary action", mPrimary))
                .and(Validatables.eachValidOrNull("secondary actions", mSecondary))
                .and(Validatables.validOrNull("background", mBackground))
                .and(Validatables.eachValidOrNullInteger("padding", mPadding))
                .and(Validatables.validOrNull("layout params", mLayoutParams))
                .and(Validatables.validOrNull("string id", mId));
    }

    @Override
    public abstract View accept(Visitor visitor);

    @Override
    public abstract JsonView copy();

    /**
     * Builder for JsonView.
     * <p/>
     * Allows for further inheritance of JsonView.
     *
     * @param <B> subclass builder type (some builder deriving from this class)
     */
    public static abstract class ViewBaseBuilder<I extends JsonView, B extends ViewBaseBuilder>
            extends BaseBuilder<I, B> {

        /**
         * The builder's fields mirror the view's fields one for one and are read directly by the
         * JsonView builder constructor.
         */
        private Action mPrimary;
        private List<Action> mSecondary;
        private HexColor mBackground;
        private List<Integer> mPadding;
        private JsonLayoutParams mLayoutParams;
        private Id mStringId;

        /** @see JsonView#getPrimaryAction() */
        public B withPrimaryAction(Action primary) {
            mPrimary = primary;
            return getBuilder();
        }

        /** @see JsonView#getSecondaryActions() */
        public B withSecondaryActions(List<Action> secondary) {
            // Null and empty input both store null, which the view's getter later turns into an
            // empty list; a non-empty list is copied, so later changes to the caller's list do not
            // reach the built view.
            if ((secondary == null) || secondary.isEmpty()) {
                mSecondary = null;
            } else {
                mSecondary = new ArrayList<>(secondary);
            }
            return getBuilder();
        }

        /**
         * @see JsonView#getPrimaryAction()
         * @see JsonView#getSecondaryActions()
         */
        public B withActions(Action primary, List<Action> secondary) {
            // Delegates to the single setters so that the same null and empty handling applies
            // here.
            this.withPrimaryAction(primary);
            this.withSecondaryActions(secondary);
            return getBuilder();
        }

        /** @see JsonView#getBackground() */
        public B withBackground(HexColor background) {
            mBackground = background;
            return getBuilder();
        }

        /** @see JsonView#getPadding() */
        public B withPadding(List<Integer> padding) {
            // Keeps the caller's list itself; no copy is made.
            mPadding = padding;
            return getBuilder();
        }

        /** @see JsonView#getLayoutParams() */
        public B withLayoutParams(JsonLayoutParams layoutParams) {
            mLayoutParams = layoutParams;
            return getBuilder();
        }

        /** @see JsonView#getId() */
        public B withStringId(Id stringId) {
            // The Id is already built, so its view id was registered when it was constructed.
            mStringId = stringId;
            return getBuilder();
        }
    }

    /**
     * Wrapper around a String that provides some functionality for getting a corresponding view ID.
     * Maintains a static HashMap keyed off of the initial String id to generate corresponding int IDs.
     * This is used because android view IDs need to be unique integers.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE,
            creatorVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public static class Id implements Copyable, Validatable {

        /**
         * Id serializes as an object with this key, unlike the parent's setter, which reads a bare
         * string.
         */
        private static final String JSON_KEY_STRING_ID = "stringId";
        /** Static map for storing id->viewId mapping. */
        private static Map<String, Integer> idMap = new HashMap<>();
        /**
         * The key into the static map; it is also the only field used by equals and hashCode.
         */
        private String mStringId;

        @JsonCreator
        public Id(@JsonProperty(JSON_KEY_STRING_ID) String stringId) {
            // Registration is unconditional, so a second Id with the same string replaces the
            // mapping. For example, new Id("a") stores a→5; a later new Id("a") stores a→6, and
            // both then return 6.
            mStringId = stringId;
            generateIdMapping(mStringId);
        }

        public Id(Id other) {
            this.mStringId = other.getStringId();
            // Registers only when the string is absent, so a copy keeps the same integer id as its
            // source.
            if (!idMap.containsKey(mStringId)) {
                generateIdMapping(mStringId);
            }
        }

        @JsonProperty(JSON_KEY_STRING_ID)
        public String getStringId() {
            return mStringId;
        }

        @JsonProperty(JSON_KEY_STRING_ID)
        private void setStringId(String stringId) {
            mStringId = stringId;
        }

        /** Get view id of view with given string id. */
        public int getGeneratedViewId() {
            // Unboxes the stored Integer, so the string must already be in the map; for an
            // unregistered string, get returns null and unboxing throws a NullPointerException.
            return idMap.get(mStringId);
        }

        @Override
        public Id copy() {
            // Goes through the copy constructor, so the copy reuses the existing mapping rather
            // than generating a new id.
            return new Id(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Id other = (Id) o;
            // Equality depends only on the string; the generated integer is not compared.
            return Objects.equals(mStringId, other.mStringId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mStringId);
        }

        @Override
        public Validatable.Validity getValidity() {
            // Valid only when the string id is neither null nor empty.
            return Validatables.markBaseClass(Validatables.notNullOrEmpty("string id", mStringId));
        }

        /** Generate and store id mapping. */
        private static void generateIdMapping(String stringId) {
            // View.generateViewId returns a fresh value on each call that will not clash with ids
            // generated at build time; put overwrites any earlier value for the same string.
            int viewId = View.generateViewId();
            idMap.put(stringId, viewId);
        }
    }
}
