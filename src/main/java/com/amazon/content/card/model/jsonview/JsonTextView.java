/*
 * Describes a text view for JSON, adding a LocalizedString text under the key "textView" and a
 * HexColor under "color" to what JsonView holds. Jackson sets both through the private setters,
 * builders pass them through the package-private constructor, and copy() uses the copying one.
 * getText unwraps the text through LocalizedString.get(), while getLocalizedText is the form that
 * gets serialized. accept gives the object to a Visitor, which builds an Android View.
 */
package com.amazon.content.card.model.jsonview;

import android.view.View;

import com.amazon.content.card.model.template.HexColor;
import com.amazon.content.card.model.template.LocalizedString;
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
public class JsonTextView extends JsonView {
    private static final String JSON_KEY_TEXT = "textView";
    private static final String JSON_KEY_COLOR = "color";

    private LocalizedString mText;
    private HexColor mColor;

    @JsonCreator protected JsonTextView() {}

    JsonTextView(
            TextViewBaseBuilder<? extends JsonTextView, ? extends TextViewBaseBuilder> builder) {
        super(builder);
        mText = builder.mText;
        mColor = builder.mColor;
    }

    /**
     * The text reference is shared with the source object as is. Only the colour passes through
     * CopyUtils.copy.
     */
    JsonTextView(JsonTextView other) {
        super(other);
        mText = other.mText;
        mColor = CopyUtils.copy(other.mColor);
    }

    /**
     * Not annotated, so it never appears in JSON. It returns null when no text is set instead of
     * calling get() on a null LocalizedString.
     */
    public CharSequence getText() {
        return mText == null ? null : mText.get();
    }

    @JsonProperty(JSON_KEY_TEXT)
    public LocalizedString getLocalizedText() {
        return mText;
    }

    @JsonProperty(JSON_KEY_COLOR)
    public HexColor getColor() {
        return mColor;
    }

    @JsonProperty(JSON_KEY_TEXT)
    private void setLocalizedText(LocalizedString text) {
        mText = text;
    }

    @JsonProperty(JSON_KEY_COLOR)
    private void setColor(HexColor color) {
        mColor = color;
    }

    @Override public JsonTextView copy() {
        return new JsonTextView(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final JsonTextView textView = (JsonTextView) o;
        return Objects.equals(mText, textView.mText) && Objects.equals(mColor,
                textView.mColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mText, mColor);
    }

    @Override public Validatable.Validity getValidity() {
        // Only the colour is checked, through validOrNull. The text adds no check of its own.
        return super.getValidity().and(Validatables.validOrNull("color", mColor));
    }

    /**
     * Picks the Visitor overload for the static type JsonTextView, so the visitor decides which
     * View to create.
     */
    @Override public View accept(Visitor visitor) {
        return visitor.visit(this);
    }

    /**
     * Requires an initial LocalizedString in its constructor. The colour stays null until
     * withColor is called.
     */
    @SuppressWarnings("unused")
    public static abstract class TextViewBaseBuilder<I extends JsonTextView, B extends TextViewBaseBuilder>
            extends ViewBaseBuilder<I, B> {
        private LocalizedString mText;
        private HexColor mColor;

        public TextViewBaseBuilder(LocalizedString text) {
            mText = text;
        }

        /**
         * Wraps a plain string in a LocalizedString with null as its second argument. This is the
         * same wrapping the String constructor of Builder uses.
         */
        public B withText(String text) {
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
     * Offers String and LocalizedString constructors that mirror the two withText overloads.
     * create builds a JsonTextView from the collected values.
     */
    public static class Builder extends TextViewBaseBuilder<JsonTextView, Builder> {
        public Builder(String text) {
            super(new LocalizedString(text, null));
        }

        public Builder(LocalizedString text) {
            super(text);
        }

        @Override protected Builder getBuilder() {
            return this;
        }

        @Override protected JsonTextView create() {
            return new JsonTextView(this);
        }
    }
}
