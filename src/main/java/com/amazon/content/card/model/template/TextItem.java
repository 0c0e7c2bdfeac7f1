/*
 * Holds text and an optional color for a card item, built either by Jackson from JSON or through
 * the fluent builders. Jackson auto-detection is off, so only the annotated getters (for writing)
 * and private setters (for reading) map the "text" and "color" keys, and empty values are left out
 * on output. BaseBuilder collects text and color, and the builder constructor copies them in after
 * Item's own fields. copy() goes through the copy constructor, and getText resolves the stored
 * LocalizedString against the JVM default locale.
 */
package com.amazon.content.card.model.template;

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
 * An item that represents a text object. Currently has the text and color attributes that can
 * be directly accessed through the {@link #getText()} and {@link #getColor()} methods
 * respectively.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TextItem extends Item {
    /**
     * Each getter and setter pair uses the same key constant, so reading and writing use one JSON
     * property name.
     */
    private static final String JSON_KEY_COLOR = "color";
    private static final String JSON_KEY_TEXT = "text";

    private LocalizedString mText;
    private HexColor mColor;

    @JsonCreator
    protected TextItem() {}

    /**
     * Package-private and reached through a builder's create(); it can read the builder's private
     * fields directly because BaseBuilder is nested in this class.
     */
    TextItem(BaseBuilder<? extends TextItem, ? extends BaseBuilder> builder) {
        super(builder);
        setLocalizedText(builder.mText);
        setColor(builder.mColor);
    }

    /**
     * Used by {@link #copy()} internally.
     */
    TextItem(TextItem other) {
        // The source item's LocalizedString is shared, while the color gets its own copy through
        // CopyUtils, which passes null through.
        super(other);
        setLocalizedText(other.mText);
        setColor(CopyUtils.copy(other.mColor));
    }

    /**
     * @return String containing the localized text contained in this item.
     */
    public CharSequence getText() {
        // Returns null when no text was set; otherwise resolves through LocalizedString.get() with
        // the JVM default locale.
        return mText == null ? null : mText.get();
    }

    /**
     * @return LocalizedString instance associated with this item, or null.
     */
    @JsonProperty(JSON_KEY_TEXT)
    public LocalizedString getLocalizedText() {
        return mText;
    }

    /**
     * @return Color associated with the text in this item. Null if not specified.
     */
    @JsonProperty(JSON_KEY_COLOR)
    public HexColor getColor() {
        return mColor;
    }

    /**
     * With field and setter auto-detection off, these annotated private setters are the only way
     * Jackson fills the fields.
     */
    @JsonProperty(JSON_KEY_TEXT)
    private void setLocalizedText(LocalizedString text) {
        mText = text;
    }

    @JsonProperty(JSON_KEY_COLOR)
    private void setColor(HexColor color) {
        mColor = color;
    }

    @Override
    public TextItem copy() {
        return new TextItem(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this != o) {
            // The exact class match means a subclass instance is never equal to a plain TextItem,
            // even when the fields match.
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                if (!super.equals(o)) {
                    result = false;
                } else {
                    TextItem textItem = (TextItem) o;
                    if (!Objects.equals(mText, textItem.mText) ||
                        !Objects.equals(mColor, textItem.mColor)) {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mText, mColor);
    }

    @Override
    public Validatable.Validity getValidity() {
        // Adds a check on mColor, reported under the name "color", to whatever Item reports for
        // its own fields.
        return super.getValidity().and(
                Validatables.validOrNull("color", mColor));
    }

    public static abstract class BaseBuilder<I extends TextItem, B extends BaseBuilder> extends
            Item.Builder<I, B> {
        private LocalizedString mText;
        private HexColor mColor;

        public B withText(String text) {
            // Wraps plain text with no language map, so every locale resolves to this same string.
            mText = new LocalizedString(text, null);
            return getBuilder();
        }

        public B withText(LocalizedString text) {
            mText = text;
            return getBuilder();
        }

        public B withColor(HexColor color) {
            mColor = color;
            return getBuilder();
        }
    }

    /**
     * Concrete builder whose constructors take the text up front, while the color stays optional.
     */
    public static class Builder extends BaseBuilder<TextItem, TextItem.Builder> {
        public Builder(String text) {
            withText(text);
        }

        public Builder(LocalizedString text) {
            withText(text);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected TextItem create() {
            return new TextItem(this);
        }
    }
}
