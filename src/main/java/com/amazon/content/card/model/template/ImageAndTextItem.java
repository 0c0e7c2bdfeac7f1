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
 * An item made of an optional image, an optional title and an optional description, with optional
 * actions. At least one of image, title and description must be set.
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
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ImageAndTextItem extends Item {
    private static final String JSON_KEY_DESCRIPTION = "description";
    private static final String JSON_KEY_IMAGE = "image";
    private static final String JSON_KEY_TITLE = "title";

    /**
     * This is only used in deserialization.
     */
    @JsonCreator
    protected ImageAndTextItem() {}

    private ImageItem mImage;
    private TextItem mTitle;
    private TextItem mDescription;

    ImageAndTextItem(final BaseBuilder<? extends ImageAndTextItem, ? extends BaseBuilder> builder) {
        super(builder);

        setImage(CopyUtils.copy(builder.mImage));
        setTitle(CopyUtils.copy(builder.mTitle));
        setDescription(CopyUtils.copy(builder.mDescription));
    }

    ImageAndTextItem(final ImageAndTextItem other) {
        super(other);

        setImage(CopyUtils.copy(other.mImage));
        setTitle(CopyUtils.copy(other.mTitle));
        setDescription(CopyUtils.copy(other.mDescription));
    }

    /**
     * Returns the serializable value for key image. This is an optional property for
     * ImageAndTextItem, and if the image is not provided then this method will return null.
     *
     * @return value for image
     */
    @JsonProperty(JSON_KEY_IMAGE)
    public ImageItem getImage() {
        return mImage;
    }

    /**
     * Returns the serializable value for key title. This is an optional property for
     * ImageAndTextItem, and if the title is not provided then this method will return null.
     *
     * @return value for title
     */
    @JsonProperty(JSON_KEY_TITLE)
    public TextItem getTitle() {
        return mTitle;
    }

    /**
     * Returns the serializable value for key description. This is an optional property for
     * ImageAndTextItem, and if the description is not provided then this method will return null.
     *
     * @return value for description
     */
    @JsonProperty(JSON_KEY_DESCRIPTION)
    public TextItem getDescription() {
        return mDescription;
    }

    @JsonProperty(JSON_KEY_IMAGE)
    private void setImage(final ImageItem image) {
        mImage = image;
    }

    @JsonProperty(JSON_KEY_TITLE)
    private void setTitle(final TextItem text) {
        mTitle = text;
    }

    @JsonProperty(JSON_KEY_DESCRIPTION)
    private void setDescription(final TextItem text) {
        mDescription = text;
    }

    @Override
    public ImageAndTextItem copy() {
        return new ImageAndTextItem(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ImageAndTextItem that = (ImageAndTextItem) o;
        return Objects.equals(mImage, that.mImage)
                && Objects.equals(mTitle, that.mTitle)
                && Objects.equals(mDescription, that.mDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mImage, mTitle, mDescription);
    }

    @Override
    public Validatable.Validity getValidity() {
        return super.getValidity().and(Validatables.fromBoolean(mImage != null || mTitle != null || mDescription != null,
                "At least one field of ImageAndTextItem must be set."));
    }

    /**
     * Base builder for {@link ImageAndTextItem} and its subclasses.
     *
     * @param <I> type of item to produce
     * @param <B> self type
     */
    public abstract static class BaseBuilder<I extends ImageAndTextItem, B extends BaseBuilder>
            extends Item.Builder<I, B> {
        private ImageItem mImage;
        private TextItem mTitle;
        private TextItem mDescription;

        public B withImage(final ImageItem image) {
            mImage = image;
            return getBuilder();
        }

        public B withTitle(final TextItem text) {
            mTitle = text;
            return getBuilder();
        }

        public B withDescription(final TextItem text) {
            mDescription = text;
            return getBuilder();
        }
    }

    /**
     * Builder for creating an {@link ImageAndTextItem} object.
     */
    public static class Builder extends BaseBuilder<ImageAndTextItem, Builder> {
        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected ImageAndTextItem create() {
            return new ImageAndTextItem(this);
        }
    }
}
