/*
 * Extends ImageItem with three optional text strings, primary, secondary and tertiary, which
 * Jackson reads and writes under fixed keys through the annotated getters and private setters.
 * Objects come from Jackson, from a builder or from the copy constructor, and all three paths set
 * the text through the private setters. BaseBuilder is the generic parent that subclass builders
 * such as DealItem.Builder extend, and Builder is the concrete one, whose overloaded constructors
 * all funnel into the five-argument form.
 */
package com.amazon.content.card.model.template;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * An Item that consists of an {@link com.amazon.content.card.model.template.ImageItem} and
 * 3 optional text items.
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
public class DescriptiveImageItem extends ImageItem {
    /**
     * Each key is shared by a getter and its matching setter, so the key written is the key read
     * back.
     */
    private static final String JSON_KEY_PRIMARY_TEXT = "primaryText";
    private static final String JSON_KEY_SECONDARY_TEXT = "secondaryText";
    private static final String JSON_KEY_TERTIARY_TEXT = "tertiaryText";

    /**
     * The fields carry no annotation; with auto-detection off, Jackson reaches them only through
     * the annotated accessors below.
     */
    private String mPrimaryText;
    private  String mSecondaryText;
    private  String mTertiaryText;

    @SuppressWarnings("unused") // For JSON de-serialization
    @JsonCreator
    protected DescriptiveImageItem() {

    }

    /**
     * Primary text comes from the BaseBuilder constructor; secondary and tertiary stay null unless
     * their with-methods were called.
     */
    protected DescriptiveImageItem(BaseBuilder<? extends DescriptiveImageItem,
            ? extends BaseBuilder> builder) {
        super(builder);
        setPrimaryText(builder.mPrimaryText);
        setSecondaryText(builder.mSecondaryText);
        setTertiaryText(builder.mTertiaryText);
    }

    /**
     * Strings are immutable, so copying the references gives the copy its own text; ImageItem's
     * copy constructor handles the images.
     */
    protected DescriptiveImageItem(DescriptiveImageItem other) {
        super(other);
        setPrimaryText(other.mPrimaryText);
        setSecondaryText(other.mSecondaryText);
        setTertiaryText(other.mTertiaryText);
    }

    @JsonProperty(JSON_KEY_PRIMARY_TEXT)
    public String getPrimaryText() {
        return mPrimaryText;
    }

    @JsonProperty(JSON_KEY_SECONDARY_TEXT)
    public String getSecondaryText() {
        return mSecondaryText;
    }

    @JsonProperty(JSON_KEY_TERTIARY_TEXT)
    public String getTertiaryText() {
        return mTertiaryText;
    }

    @JsonProperty(JSON_KEY_PRIMARY_TEXT)
    private void setPrimaryText(String text) {
        mPrimaryText = text;
    }

    @JsonProperty(JSON_KEY_SECONDARY_TEXT)
    private void setSecondaryText(String text) {
        mSecondaryText = text;
    }

    @JsonProperty(JSON_KEY_TERTIARY_TEXT)
    private void setTertiaryText(String text) {
        mTertiaryText = text;
    }

    @Override
    public DescriptiveImageItem copy() {
        return new DescriptiveImageItem(this);
    }
    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this != o) {
            if (null == o || getClass() != o.getClass()) {
                result = false;
            } else if (!super.equals(o)) {
                result = false;
            } else {
                DescriptiveImageItem that = (DescriptiveImageItem) o;

                if (!Objects.equals(mPrimaryText, that.mPrimaryText)
                        || !Objects.equals(mSecondaryText, that.mSecondaryText)
                        || !Objects.equals(mTertiaryText, that.mTertiaryText)) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mPrimaryText, mSecondaryText, mTertiaryText);
    }

    /**
     * The B parameter is the concrete builder type, and each with-method returns getBuilder(), so
     * chaining keeps that type; for example, DealItem.Builder.withTertiaryText returns a
     * DealItem.Builder.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    // Helper methods allow optional fields to be supplied in any order
    public abstract static class BaseBuilder<I extends DescriptiveImageItem, B extends BaseBuilder>
            extends ImageItem.BaseBuilder<I, B> {
        private String mPrimaryText;
        private String mSecondaryText;
        private String mTertiaryText;

        // Package-private, so only builders in this package can extend BaseBuilder; the primary
        // text is required here, while the other two texts are optional.
        BaseBuilder(Location largeImageLocation, String primaryText, String contentDescription) {
            super(largeImageLocation, contentDescription);
            mPrimaryText = primaryText;
        }

        public B withSecondaryText(String secondaryText) {
            mSecondaryText = secondaryText;
            return getBuilder();
        }

        public B withTertiaryText(String tertiaryText) {
            mTertiaryText = tertiaryText;
            return getBuilder();
        }
    }

    /**
     * Every constructor ends in the five-argument one: paths become Locations through
     * Location.from(...).build(), and sizes not supplied are passed as null. For example, the
     * three-argument Location form passes a null small location to the four-argument form, which
     * passes a null medium location on to the five-argument form.
     */
    public static final class Builder extends BaseBuilder<DescriptiveImageItem,
            DescriptiveImageItem.Builder> {
        public Builder(String largeImagePath, String primaryText, String contentDescription) {
            this(Location.from(largeImagePath).build(), primaryText, contentDescription);
        }

        public Builder(String largeImagePath, String smallImagePath, String primaryText,
                       String contentDescription) {
            this(Location.from(largeImagePath).build(),
                    Location.from(smallImagePath).build(),
                    primaryText,
                    contentDescription);
        }

        public Builder(String largeImagePath, String mediumImagePath, String smallImagePath,
                       String primaryText, String contentDescription) {
            this(Location.from(largeImagePath).build(),
                    Location.from(mediumImagePath).build(),
                    Location.from(smallImagePath).build(),
                    primaryText,
                    contentDescription);
        }

        public Builder(Location largeImageLocation, String primaryText, String contentDescription) {
            this(largeImageLocation, null, primaryText, contentDescription);
        }

        public Builder(Location largeImageLocation, Location smallImageLocation, String primaryText,
                       String contentDescription) {
            this(largeImageLocation, null, smallImageLocation, primaryText, contentDescription);
        }

        public Builder(Location largeImageLocation, Location mediumImageLocation,
                       Location smallImageLocation, String primaryText, String contentDescription) {
            // Medium and small locations are set through the inherited with-methods after the
            // large location and texts reach the parent constructor.
            super(largeImageLocation, primaryText, contentDescription);
            withMediumImageLocation(mediumImageLocation);
            withSmallImageLocation(smallImageLocation);
        }

        @Override
        protected DescriptiveImageItem.Builder getBuilder() {
            return this;
        }

        @Override
        protected DescriptiveImageItem create() {
            return new DescriptiveImageItem(this);
        }
    }
}
