/*
 * Holds the height and width of a view as two JsonDimension values, read and written under the
 * JSON keys "height" and "width". Instances come from three routes: Jackson calls the protected
 * no-arg constructor and then the private setters, a builder hands its own fields to the
 * package-private constructor, or copy() runs the copying constructor. equals and hashCode cover
 * only the two dimensions, and getValidity reports on both through the Validatables helpers.
 */
package com.amazon.content.card.model.jsonview;

import com.amazon.content.card.model.BaseBuilder;
import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.utils.CopyUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@SuppressWarnings("unused")
public class JsonLayoutParams implements Copyable, Validatable {
    private static final String JSON_KEY_LAYOUT_HEIGHT = "height";
    private static final String JSON_KEY_LAYOUT_WIDTH = "width";

    private JsonDimension mLayoutHeight;
    private JsonDimension mLayoutWidth;

    @JsonCreator protected JsonLayoutParams() {}

    /**
     * Takes the builder's values by plain assignment, so the built object holds the same dimension
     * references the builder held.
     */
    JsonLayoutParams(LayoutParamsBaseBuilder<? extends JsonLayoutParams, ? extends LayoutParamsBaseBuilder> builder) {
        mLayoutHeight = builder.mLayoutHeight;
        mLayoutWidth = builder.mLayoutWidth;
    }

    JsonLayoutParams(JsonLayoutParams other) {
        mLayoutHeight = CopyUtils.copy(other.mLayoutHeight);
        mLayoutWidth = CopyUtils.copy(other.mLayoutWidth);
    }

    @JsonProperty(JSON_KEY_LAYOUT_HEIGHT)
    public JsonDimension getLayoutHeight() {
        return mLayoutHeight;
    }

    @JsonProperty(JSON_KEY_LAYOUT_WIDTH)
    public JsonDimension getLayoutWidth() {
        return mLayoutWidth;
    }

    @JsonProperty(JSON_KEY_LAYOUT_WIDTH)
    private void setLayoutWidth(JsonDimension layoutWidth) {
        mLayoutWidth = layoutWidth;
    }

    @JsonProperty(JSON_KEY_LAYOUT_HEIGHT)
    private void setLayoutHeight(JsonDimension layoutHeight) {
        mLayoutHeight = layoutHeight;
    }

    @Override public JsonLayoutParams copy() {
        return new JsonLayoutParams(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain JsonLayoutParams, even when the dimensions match.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        final JsonLayoutParams jLayoutParams = (JsonLayoutParams) o;
        return Objects.equals(mLayoutHeight, jLayoutParams.mLayoutHeight)
                && Objects.equals(mLayoutWidth, jLayoutParams.mLayoutWidth);
    }

    @Override
    public int hashCode() {
        // With both dimensions null, Objects.hash gives 31 * (31 * 1 + 0) + 0 = 961.
        return Objects.hash(mLayoutHeight, mLayoutWidth);
    }

    @Override public Validatable.Validity getValidity() {
        // Both dimensions go through validAndNotNull, in contrast to the validOrNull checks on
        // optional fields in the view classes. The height result passes through markBaseClass
        // before the width result is joined to it with and.
        return Validatables.markBaseClass(Validatables.validAndNotNull("layout height", mLayoutHeight))
                .and(Validatables.validAndNotNull("layout width", mLayoutWidth));
    }

    /**
     * Generic base so that subclass builders can add setters while each with-method still returns
     * the concrete builder type B from getBuilder, which keeps chained calls typed.
     */
    @SuppressWarnings("unused")
    public abstract static class LayoutParamsBaseBuilder<I extends JsonLayoutParams, B extends LayoutParamsBaseBuilder>
            extends BaseBuilder<I, B> {
        private JsonDimension mLayoutHeight;
        private JsonDimension mLayoutWidth;

        public LayoutParamsBaseBuilder(JsonDimension layoutHeight, JsonDimension layoutWidth) {
            mLayoutHeight = layoutHeight;
            mLayoutWidth = layoutWidth;
        }

        public B withLayoutHeight(JsonDimension layoutHeight) {
            mLayoutHeight = layoutHeight;
            return getBuilder();
        }

        public B withLayoutWidth(JsonDimension layoutWidth) {
            mLayoutWidth = layoutWidth;
            return getBuilder();
        }
    }

    /**
     * Requires both dimensions up front. create hands this builder to the package-private
     * constructor, which reads the base builder's private fields directly because both are nested
     * in JsonLayoutParams.
     */
    public static class Builder extends LayoutParamsBaseBuilder<JsonLayoutParams, Builder> {
        public Builder(JsonDimension layoutHeight, JsonDimension layoutWidth) {
            super(layoutHeight, layoutWidth);
        }

        @Override protected Builder getBuilder() {
            return this;
        }

        @Override protected JsonLayoutParams create() {
            return new JsonLayoutParams(this);
        }
    }
}
