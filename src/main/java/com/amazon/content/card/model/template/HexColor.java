/*
 * Wraps a color written as a hex string, which Jackson reads and writes under the key hexValue,
 * and turns it into an Android color int on request. The constructor keeps the string exactly as
 * given, and only getValidity reports whether it is well formed. Calling getColorAsInt on a value
 * that was never checked can therefore fail inside Color.parseColor.
 */
package com.amazon.content.card.model.template;

import android.graphics.Color;

import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.amazon.firecard.model.exception.ValidationException;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * This represents a string representation of a color's hex value, such as "#ffffff" for white or "#ff0000" for red.
 * Models that require specifying a color value should use this class.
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
public class HexColor implements Copyable, Validatable {

    private static final String JSON_KEY_HEX_VALUE = "hexValue";

    /**
     * Whole-string match of '#' followed by exactly six or eight hex digits in either case:
     * '#ff0000' and '#80FF0000' pass, while '#fff' and 'ff0000' fail.
     */
    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("#(\\p{XDigit}{6}|\\p{XDigit}{8})");

    private String mHexValue;

    @JsonCreator
    public HexColor(
            @JsonProperty(JSON_KEY_HEX_VALUE) String hexValue) throws ValidationException {
        this.mHexValue = hexValue;
    }

    public HexColor(HexColor other) {
        mHexValue = other.mHexValue;
    }

    @JsonProperty(JSON_KEY_HEX_VALUE)
    public String getHexValue() {
        return mHexValue;
    }

    /**
     * Gets the hex color string parsed into a color int for use in Android applications.
     *
     * @return The color as an int, as parsed by {@link Color#parseColor(String)}.
     */
    public int getColorAsInt() {
        // Android reads the eight-digit form with alpha first, so '#80ff0000' gives
        // half-transparent red; a null or malformed value makes parseColor throw.
        return Color.parseColor(mHexValue);
    }

    @Override
    public Object copy() {
        return new HexColor(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result;

        if (this == o) {
            result = true;
        } else if (null == o || getClass() != o.getClass()) {
            result = false;
        } else {
            HexColor hexColor = (HexColor) o;
            // Compared as plain strings, so '#FFFFFF' and '#ffffff' are unequal although they name
            // the same color.
            result = Objects.equals(mHexValue, hexColor.mHexValue);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mHexValue);
    }

    @Override
    public String toString() {
        // Returns the raw hex string, which may be null.
        return mHexValue;
    }

    @Override
    public Validity getValidity() {
        Validity subValidity;
        // Null and empty strings get their own message before the pattern is tried.
        if (null == mHexValue || mHexValue.isEmpty()) {
            subValidity = Validatables.invalid("Cannot create a HexColor with an empty hex String");
        } else {
            subValidity = Validatables.fromBoolean(
                    HEX_COLOR_PATTERN.matcher(mHexValue).matches(),
                    "The input String, '" + mHexValue + "' is not a well-formed hex color specification");
        }
        return Validatables.markBaseClass(subValidity);
    }
}
