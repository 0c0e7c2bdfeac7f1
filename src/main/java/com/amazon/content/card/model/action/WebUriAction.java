/*
 * Represents an Action that carries a web URI. It is built either through Builder or by JSON
 * binding, and copy() duplicates it. Jackson sees only the annotated mUri field, writes the
 * concrete class name as the type id, skips empty values on write and ignores unknown keys on
 * read. The uri takes part in equality, hashing and validity on top of the parent Action.
 */
package com.amazon.content.card.model.action;

import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Action that carries a web uri.
 */
@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                fieldVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.NONE,
                isGetterVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE)

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class WebUriAction extends Action {
    @JsonProperty
    private String mUri;

    protected WebUriAction() {
        super();
    }

    WebUriAction(final Builder builder) {
        super(builder);
        mUri = builder.mUri;
    }

    WebUriAction(final WebUriAction webAction) {
        super(webAction);
        mUri = webAction.mUri;
    }

    @Override
    public WebUriAction copy() {
        return new WebUriAction(this);
    }

    /**
    * Returns the uri this action associates with
    * @return String
    */
    public String getUri() {
        return mUri;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the uri into the parent hash with the multiplier 31, a null uri counting as 0; for
        // a parent hash of 7 and a null uri the result is 217.
        result = 31 * result + (mUri == null ? 0 : mUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WebUriAction == false) {
            return false;
        }
        // Parent fields are compared first, so two actions with the same uri but different Action
        // state are unequal.
        if (!super.equals(obj)) {
            return false;
        }
        final WebUriAction other = (WebUriAction) obj;
        return (mUri != null ? mUri.equals(other.mUri) : other.mUri == null);
    }

    @Override
    public String toString() {
        return "WebUriAction{" +
                "uri='" + mUri + '\'' +
                '}';
    }

    @Override
    public Validatable.Validity getValidity() {
        // Adds a not-null check labelled uri to whatever the parent Action already checks.
        return super.getValidity().and(Validatables.notNull("uri", mUri));
    }

    public static final class Builder extends Action.Builder<WebUriAction, Builder> {
        private final String mUri;

        /**
         * The uri is fixed here and has no with-method on the builder; displayText goes to the
         * parent builder.
         */
        public Builder(final String uri, final String displayText) {
            super(displayText);
            mUri = uri;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected WebUriAction create() {
            return new WebUriAction(this);
        }
    }
}
