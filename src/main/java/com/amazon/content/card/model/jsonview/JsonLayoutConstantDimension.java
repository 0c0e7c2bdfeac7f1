/*
 * Represents a dimension given by a layout constant rather than a number, spelled match_parent or
 * wrap_content in JSON under the key layoutConstant. Jackson registers it under the type name
 * constant and reads and writes the value through the annotated getter and private setter. Builder
 * sets the constant up front and can replace it with withLayoutConstant, and copy() duplicates it.
 * The dimension is valid only when the constant is non-null.
 */
package com.amazon.content.card.model.jsonview;

import com.amazon.content.card.model.BaseBuilder;
import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.utils.CopyUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

/**
 * A JsonLayoutConstantDimension is a dimension given by a {@link JsonLayoutConstant}.
 * <p/>
 * This is used when the size of a particular element in a view must refer to the size to which the
 * parent's boundaries are set, or to the size the elements boundaries fit around the size of its
 * content.
 */

@JsonTypeName("constant")
public class JsonLayoutConstantDimension implements Copyable, JsonDimension, Validatable {

    private static final String JSON_KEY_LAYOUT_CONSTANT = "layoutConstant";

    private JsonLayoutConstant mLayoutConstant;

    /**
     * Leaves the constant null until Jackson calls the setter, so an instance read from JSON
     * without the key is invalid.
     */
    @JsonCreator
    protected JsonLayoutConstantDimension() {}

    JsonLayoutConstantDimension(final LayoutConstantDimensionBaseBuilder<? extends JsonLayoutConstantDimension, ? extends LayoutConstantDimensionBaseBuilder> builder) {
        mLayoutConstant = builder.mLayoutConstant;
    }

    JsonLayoutConstantDimension(final JsonLayoutConstantDimension copy) {
        mLayoutConstant = CopyUtils.copyEnum(copy.mLayoutConstant, JsonLayoutConstant.class);
    }

    @JsonProperty(JSON_KEY_LAYOUT_CONSTANT)
    public JsonLayoutConstant getLayoutConstant() {
        return mLayoutConstant;
    }

    /**
     * Private, but used by Jackson through the explicit annotation.
     */
    @JsonProperty(JSON_KEY_LAYOUT_CONSTANT)
    private void setLayoutConstant(final JsonLayoutConstant layoutConstant) {
        mLayoutConstant = layoutConstant;
    }

    @Override
    public JsonLayoutConstantDimension copy() {
        return new JsonLayoutConstantDimension(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JsonLayoutConstantDimension jsonDimension = (JsonLayoutConstantDimension) o;
        return Objects.equals(mLayoutConstant, jsonDimension.mLayoutConstant);
    }

    @Override
    public int hashCode() {
        // With one field this equals 31 plus the constant's hash, so a null constant gives 31.
        return Objects.hash(mLayoutConstant);
    }

    @Override
    public Validatable.Validity getValidity() {
        // The not-null check is wrapped by Validatables.markBaseClass rather than combined with a
        // parent check, since this class extends no model base.
        return Validatables.markBaseClass(Validatables.notNull("layout constant", mLayoutConstant));
    }

    public enum JsonLayoutConstant {
        @JsonProperty("match_parent") MATCH_PARENT,
        @JsonProperty("wrap_content") WRAP_CONTENT;
    }

    public abstract static class LayoutConstantDimensionBaseBuilder<I extends JsonLayoutConstantDimension, B extends LayoutConstantDimensionBaseBuilder> extends BaseBuilder<I, B> {
        private JsonLayoutConstant mLayoutConstant;

        public LayoutConstantDimensionBaseBuilder(final JsonLayoutConstant layoutConstant) {
            mLayoutConstant = layoutConstant;
        }

        /**
         * Replaces the constant given to the constructor; the last call before building wins.
         */
        public B withLayoutConstant(final JsonLayoutConstant layoutConstant) {
            mLayoutConstant = layoutConstant;
            return getBuilder();
        }
    }

    public static class Builder extends LayoutConstantDimensionBaseBuilder<JsonLayoutConstantDimension, Builder> {
        public Builder(final JsonLayoutConstant layoutConstant) {
            super(layoutConstant);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected JsonLayoutConstantDimension create() {
            return new JsonLayoutConstantDimension(this);
        }
    }
}
