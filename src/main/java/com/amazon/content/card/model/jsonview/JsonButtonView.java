/*
 * Models a text view that acts as a button. It reuses all state from JsonTextView and adds no
 * fields, only its own type. Because of that type, Jackson records this class name, and a Visitor
 * renders it through its own visit overload. Instances come from Builder, from JSON through the
 * annotated no-argument constructor, or from copy().
 */
package com.amazon.content.card.model.jsonview;

import android.view.View;

import com.amazon.content.card.model.template.LocalizedString;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A {@link JsonTextView} used as a button in a layout. It adds no properties of its own.
 */

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                fieldVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.NONE,
                isGetterVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class JsonButtonView extends JsonTextView {

    @JsonCreator
    protected JsonButtonView() {
        super();
    }

    JsonButtonView(final ButtonViewBaseBuilder<? extends JsonButtonView, ? extends ButtonViewBaseBuilder> builder) {
        super(builder);
    }

    JsonButtonView(final JsonButtonView copy) {
        super(copy);
    }

    @Override
    public JsonButtonView copy() {
        return new JsonButtonView(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Needs an exact class match, so a plain JsonTextView with the same text never equals a
        // button, as it could with an instanceof check.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        JsonButtonView that = (JsonButtonView) o;
        return super.equals(that);
    }

    @Override
    public View accept(final Visitor visitor) { return visitor.visit(this); }

    /**
     * Generic base so that builders of button subclasses keep their own type through the chained
     * setters inherited from the text-view builder.
     */
    public abstract static class ButtonViewBaseBuilder<I extends JsonButtonView, B extends ButtonViewBaseBuilder>
            extends JsonTextView.TextViewBaseBuilder<I, B> {
        public ButtonViewBaseBuilder(final LocalizedString text) {
            super(text);
        }
    }

    public static class Builder extends ButtonViewBaseBuilder<JsonButtonView, Builder>{
        public Builder(final LocalizedString text) {
            super(text);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected JsonButtonView create() {
            return new JsonButtonView(this);
        }
    }
}
