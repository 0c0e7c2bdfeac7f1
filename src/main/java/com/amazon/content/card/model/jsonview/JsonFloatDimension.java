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
 * A JsonFloatDimension, as implied by the name, deals with JsonDimension's whose value is a float,
 * and whose unit is one of the values representative of the {@link JsonMeasurementUnit} enum.
 * <p/>
 * Example JSON:
 * <p/>
 * <pre>
 * {
 *      "value": 2.8,
 *      "unit": "dp"
 * }
 * </pre>
 */

@JsonTypeName("float")
public class JsonFloatDimension implements Copyable, JsonDimension, Validatable {

    private static final String JSON_KEY_MEASUREMENT_VALUE = "value";
    private static final String JSON_KEY_MEASUREMENT_UNIT = "unit";

    private float mValue;
    private JsonMeasurementUnit mUnit;

    @JsonCreator
    protected JsonFloatDimension() { }

    JsonFloatDimension(final FloatDimensionBaseBuilder<? extends JsonFloatDimension, ? extends FloatDimensionBaseBuilder> builder) {
        mValue = builder.mValue;
        mUnit = builder.mUnit;
    }

    JsonFloatDimension(final JsonFloatDimension copy) {
        mValue = copy.mValue;
        mUnit = CopyUtils.copyEnum(copy.mUnit, JsonMeasurementUnit.class);
    }

    @JsonProperty(JSON_KEY_MEASUREMENT_UNIT)
    public JsonMeasurementUnit getMeasurementUnit() {
        return mUnit;
    }

    @JsonProperty(JSON_KEY_MEASUREMENT_VALUE)
    public float getMeasurementValue() {
        return mValue;
    }

    @JsonProperty(JSON_KEY_MEASUREMENT_VALUE)
    private void setMeasurementValue(final float val) {
        mValue = val;
    }

    @JsonProperty(JSON_KEY_MEASUREMENT_UNIT)
    private void setMeasurementUnit(final JsonMeasurementUnit unit) {
        mUnit = unit;
    }

    @Override
    public JsonFloatDimension copy() {
        return new JsonFloatDimension(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JsonFloatDimension jsonDimension = (JsonFloatDimension) o;
        return Objects.equals(mUnit, jsonDimension.mUnit) &&
               Objects.equals(mValue, jsonDimension.mValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUnit, mValue);
    }

    @Override
    public Validatable.Validity getValidity() {
        return Validatables.markBaseClass(Validatables.notNull(JSON_KEY_MEASUREMENT_UNIT, mUnit));
    }

    /**
     * Value used to indicate what unit the unit value is measured in.
     */
    public enum JsonMeasurementUnit {
        @JsonProperty("px") PX(0),
        @JsonProperty("dp") DP(1),
        @JsonProperty("sp") SP(2),
        @JsonProperty("pt") PT(3),
        @JsonProperty("in") IN(4),
        @JsonProperty("mm") MM(5);

        private int mUnitValue;

        JsonMeasurementUnit(int val) {
            mUnitValue = val;
        }

        /**
         * Returns this JsonMeasurementUnit as an integer unit value recognized by
         * {@code TypedValue#complexToDimensionPixelSize(int, DisplayMetrics)} and
         * {@code TypedValue#complexToDimensionPixelOffset(int, DisplayMetrics)}, so that a
         * JsonMeasurementUnit can be turned into a rendered pixel size or integer offset value.
         *
         * @return Integer representing the unit that this JsonMeasurementUnit refers to.
         */
        public int asComplexUnit() {
            return mUnitValue;
        }
    }

    public static abstract class FloatDimensionBaseBuilder<I extends JsonFloatDimension, B extends FloatDimensionBaseBuilder> extends BaseBuilder<I, B> {
        private JsonMeasurementUnit mUnit;
        private float mValue;

        public FloatDimensionBaseBuilder(final float value,
                                         final JsonMeasurementUnit unit) {
            mUnit = unit;
            mValue = value;
        }

        public B withMeasurementUnit(final JsonMeasurementUnit unit) {
            mUnit = unit;
            return getBuilder();
        }

        public B withMeasurementValue(final float value) {
            mValue = value;
            return getBuilder();
        }
    }

    public static class Builder extends FloatDimensionBaseBuilder<JsonFloatDimension, Builder> {
        public Builder(final float value, final JsonMeasurementUnit unit) {
            super(value, unit);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected JsonFloatDimension create() {
            return new JsonFloatDimension(this);
        }
    }
}
