/*
 * Describes a linear layout as a JSON-mapped view group, adding a divider colour, a gravity and an
 * orientation to what JsonViewGroup holds. Each constructor first delegates to JsonViewGroup for
 * the shared part and then sets the three fields. The values come from Jackson through the private
 * setters, from a LinearLayoutBaseBuilder, or from another instance in copy(). equals, hashCode
 * and getValidity each extend the superclass result, and accept hands the object to a Visitor that
 * returns an Android View.
 */
package com.amazon.content.card.model.jsonview;

import android.view.View;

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

import java.util.Objects;

/**
 * With JsonTypeInfo set to CLASS, Jackson writes the Java class name into the JSON. On read it
 * uses that name to pick this subclass when the declared type is a parent class.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@SuppressWarnings("unused")
public class JsonLinearLayout extends JsonViewGroup {
    private static final String JSON_KEY_LINEAR_LAYOUT_DIVIDER = "divider";
    private static final String JSON_KEY_LINEAR_LAYOUT_GRAVITY = "gravity";
    private static final String JSON_KEY_LINEAR_LAYOUT_ORIENTATION = "orientation";

    private JsonLayoutGravity mLayoutGravity;
    private HexColor mLayoutDivider;
    private JsonLayoutOrientation mLayoutOrientation;

    @JsonCreator protected JsonLinearLayout() {}

    /**
     * Reads the three fields straight from the builder after the superclass constructor has taken
     * the view-group fields from the same builder.
     */
    JsonLinearLayout(
            LinearLayoutBaseBuilder<? extends JsonLinearLayout, ? extends LinearLayoutBaseBuilder> builder) {
        super(builder);
        mLayoutGravity = builder.mLayoutGravity;
        mLayoutDivider = builder.mLayoutDivider;
        mLayoutOrientation = builder.mLayoutOrientation;
    }

    JsonLinearLayout(JsonLinearLayout other) {
        super(other);
        mLayoutGravity = CopyUtils.copyEnum(other.mLayoutGravity, JsonLayoutGravity.class);
        mLayoutDivider = CopyUtils.copy(other.mLayoutDivider);
        mLayoutOrientation = CopyUtils.copyEnum(other.mLayoutOrientation, JsonLayoutOrientation.class);
    }

    @JsonProperty(JSON_KEY_LINEAR_LAYOUT_DIVIDER)
    public HexColor getLayoutDivider() {
        return mLayoutDivider;
    }

    @JsonProperty(JSON_KEY_LINEAR_LAYOUT_GRAVITY)
    public JsonLayoutGravity getLayoutGravity() {
        return mLayoutGravity;
    }

    @JsonProperty(JSON_KEY_LINEAR_LAYOUT_ORIENTATION)
    public JsonLayoutOrientation getLayoutOrientation() {
        return mLayoutOrientation;
    }

    @JsonProperty(JSON_KEY_LINEAR_LAYOUT_DIVIDER)
    private void setLayoutDivider(HexColor layoutDivider) {
        mLayoutDivider = layoutDivider;
    }

    @JsonProperty(JSON_KEY_LINEAR_LAYOUT_GRAVITY)
    private void setLayoutGravity(JsonLayoutGravity layoutGravity) {
        mLayoutGravity = layoutGravity;
    }

    @JsonProperty(JSON_KEY_LINEAR_LAYOUT_ORIENTATION)
    private void setLayoutOrientation(JsonLayoutOrientation layoutOrientation) {
        mLayoutOrientation = layoutOrientation;
    }

    @Override public JsonLinearLayout copy() {
        return new JsonLinearLayout(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        // Runs after the exact-class check, so the superclass comparison and the cast below both
        // see an object of exactly this class. The superclass decides equality of the inherited
        // fields.
        if (!super.equals(o)) {
            return false;
        }
        final JsonLinearLayout linearLayout = (JsonLinearLayout) o;
        return Objects.equals(mLayoutDivider, linearLayout.mLayoutDivider)
                && Objects.equals(mLayoutGravity, linearLayout.mLayoutGravity)
                && Objects.equals(mLayoutOrientation, linearLayout.mLayoutOrientation);
    }

    @Override
    public int hashCode() {
        // Mixes in the superclass hash so that objects which are equal, and therefore also equal
        // under super.equals, get equal hashes.
        return Objects.hash(super.hashCode(), mLayoutDivider, mLayoutGravity, mLayoutOrientation);
    }

    @Override public Validatable.Validity getValidity() {
        // Only the divider gets a check of its own, through validOrNull. Gravity and orientation
        // add nothing beyond what the superclass reports.
        return super.getValidity().and(Validatables.validOrNull("divider", mLayoutDivider));
    }

    /**
     * Double dispatch: the call picks the Visitor overload for the static type JsonLinearLayout,
     * or the nearest parent type if no exact overload exists, and the visitor builds the View.
     */
    @Override public View accept(Visitor visitor) {
        return visitor.visit(this);
    }

    /**
     * Unlike the layout-params builder, this one takes no constructor arguments, so all three
     * settings start null until a with-method sets them.
     */
    @SuppressWarnings("unused")
    public abstract static class LinearLayoutBaseBuilder<I extends JsonLinearLayout, B extends LinearLayoutBaseBuilder>
            extends JsonViewGroup.ViewGroupBaseBuilder<I, B> {
        private HexColor mLayoutDivider;
        private JsonLayoutGravity mLayoutGravity;
        private JsonLayoutOrientation mLayoutOrientation;

        public B withLayoutDivider(HexColor layoutDivider) {
            mLayoutDivider = layoutDivider;
            return getBuilder();
        }

        public B withLayoutGravity(JsonLayoutGravity layoutGravity) {
            mLayoutGravity = layoutGravity;
            return getBuilder();
        }

        public B withLayoutOrientation(JsonLayoutOrientation layoutOrientation) {
            mLayoutOrientation = layoutOrientation;
            return getBuilder();
        }
    }

    /**
     * getBuilder returns this instance for chaining, and create builds a JsonLinearLayout from the
     * collected settings.
     */
    public static final class Builder extends LinearLayoutBaseBuilder<JsonLinearLayout, Builder> {
        @Override protected Builder getBuilder() {
            return this;
        }

        @Override protected JsonLinearLayout create() {
            return new JsonLinearLayout(this);
        }
    }
}
