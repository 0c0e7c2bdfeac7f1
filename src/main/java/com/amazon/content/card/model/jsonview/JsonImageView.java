/*
 * Describes an image view for JSON by a large image location and a content description, on top of
 * the state kept by JsonView. The two strings are read and written through annotated getters and
 * private setters under the keys largeImageLocation and contentDescription, because every Jackson
 * auto-detection is turned off. Both must be non-null for the view to be valid, and both take part
 * in equality and hashing. accept() passes the view to the matching visit overload of a Visitor.
 */
package com.amazon.content.card.model.jsonview;

import android.view.View;

import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                fieldVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.NONE,
                isGetterVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class JsonImageView extends JsonView{
    private static final String JSON_KEY_LARGE_IMAGE_LOCATION = "largeImageLocation";
    private static final String JSON_KEY_CONTENT_DESCRIPTION = "contentDescription";

    /**
     * Holds the value of the largeImageLocation key despite its shorter name.
     */
    private String mImageLocation;
    private String mContentDescription;

    @JsonCreator
    JsonImageView() { }

    JsonImageView(final ImageViewBaseBuilder<? extends JsonImageView, ? extends ImageViewBaseBuilder> builder) {
        super(builder);
        mImageLocation = builder.mLargeImageLocation;
        mContentDescription = builder.mContentDescription;
    }

    /**
     * Strings are immutable, so sharing the references keeps the copy independent of the source.
     */
    JsonImageView(final JsonImageView copy) {
        super(copy);
        mImageLocation = copy.mImageLocation;
        mContentDescription = copy.mContentDescription;
    }

    @JsonProperty(JSON_KEY_LARGE_IMAGE_LOCATION)
    public String getLargeImageLocation() {
        return mImageLocation;
    }

    @JsonProperty(JSON_KEY_CONTENT_DESCRIPTION)
    public String getContentDescription() {
        return mContentDescription;
    }

    @JsonProperty(JSON_KEY_LARGE_IMAGE_LOCATION)
    private void setLargeImageLocation(final String location) {
        mImageLocation = location;
    }

    @JsonProperty(JSON_KEY_CONTENT_DESCRIPTION)
    private void setContentDescription(final String contentDescription) {
        mContentDescription = contentDescription;
    }

    @Override
    public JsonImageView copy() { return new JsonImageView(this); }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance with equal fields is not equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        JsonImageView that = (JsonImageView) o;
        return Objects.equals(mImageLocation, that.mImageLocation)
               && Objects.equals(mContentDescription, that.mContentDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mImageLocation, mContentDescription);
    }

    @Override
    public Validatable.Validity getValidity() {
        // Adds two not-null checks to the parent's validity; the names given here label the checks
        // and are not the JSON keys.
        return super.getValidity()
                    .and(Validatables.notNull("large image location", mImageLocation))
                    .and(Validatables.notNull("content description", mContentDescription));
    }

    @Override
    public View accept(final Visitor visitor) {
        return visitor.visit(this);
    }

    public static abstract class ImageViewBaseBuilder<I extends JsonImageView, B extends ImageViewBaseBuilder>
            extends ViewBaseBuilder<I, B>{
        /**
         * These are final and set only by the constructor, so unlike the other builders here there
         * are no with-methods for these values.
         */
        private final String mLargeImageLocation;
        private final String mContentDescription;

        /**
         * Package-private, so only builders in this package can extend this base.
         */
        ImageViewBaseBuilder(final String largeImageLocation, final String contentDescription) {
            mLargeImageLocation = largeImageLocation;
            mContentDescription = contentDescription;
        }
    }

    public static final class Builder extends ImageViewBaseBuilder<JsonImageView, Builder> {
        public Builder(final String largeImageLocation, final String contentDescription) {
            super(largeImageLocation, contentDescription);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected JsonImageView create() {
            return new JsonImageView(this);
        }
    }
}
