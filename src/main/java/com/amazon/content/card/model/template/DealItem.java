/*
 * Models a deal shown as an image with text, where deal price, list price, percent off and deal
 * type are kept as preformatted strings and an optional end time as a Long. It extends
 * DescriptiveImageItem and links the two in its builder: the deal price is also passed as the
 * primary text, and the description is also stored as the secondary text. Jackson fills the fields
 * directly through their annotations, so in deserialized objects those pairs are not linked and
 * can differ.
 */
package com.amazon.content.card.model.template;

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
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class DealItem extends DescriptiveImageItem {
    @JsonProperty private String mDealType;
    @JsonProperty private String mDealPrice;
    @JsonProperty private String mListPrice;
    @JsonProperty private String mPercentOff;
    @JsonProperty private String mDescription;
    /**
     * Boxed so it can be null when no end time was given; equals and hashCode treat null as an
     * ordinary value.
     */
    @JsonProperty private Long mDealEndDateTimeMillis;

    @SuppressWarnings("unused") // Only for use by JSON de-serialization
    @JsonCreator
    private DealItem() {

    }

    private DealItem(DealItem.Builder builder) {
        super(builder);
        mDealType = builder.mDealType;
        mDealPrice = builder.mDealPrice;
        mListPrice = builder.mListPrice;
        mPercentOff = builder.mPercentOff;
        mDescription = builder.mDescription;
        mDealEndDateTimeMillis = builder.mDealEndDateTimeMillis;
    }

    /**
     * Copies through the getters; every value is an immutable String or a Long, so nothing needs a
     * deeper copy.
     */
    private DealItem(DealItem other) {
        super(other);
        mDealType = other.getDealType();
        mDealPrice = other.getDealPrice();
        mListPrice = other.getDealListPrice();
        mPercentOff = other.getPercentOff();
        mDescription = other.getDescription();
        mDealEndDateTimeMillis = other.getDealEndDateTimeMillis();
    }

    public String getDealType() {
        return mDealType;
    }

    public String getDealPrice() {
        return mDealPrice;
    }

    public String getDealListPrice() {
        return mListPrice;
    }

    public String getPercentOff() {
        return mPercentOff;
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getDealEndDateTimeMillis() {
        return mDealEndDateTimeMillis;
    }

    @Override
    public DealItem copy() {
        return new DealItem(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        // result stays true for the same object; otherwise the class must match exactly,
        // DescriptiveImageItem's fields must match, and then each deal field.
        if (this != o) {
            if (null == o || getClass() != o.getClass()) {
                result = false;
            } else if (!super.equals(o)) {
                result = false;
            } else {
                DealItem dealItem = (DealItem) o;

                if (!Objects.equals(mDealType, dealItem.mDealType)
                        || !Objects.equals(mDealPrice, dealItem.mDealPrice)
                        || !Objects.equals(mListPrice, dealItem.mListPrice)
                        || !Objects.equals(mPercentOff, dealItem.mPercentOff)
                        || !Objects.equals(mDescription, dealItem.mDescription)
                        || !Objects.equals(mDealEndDateTimeMillis, dealItem.mDealEndDateTimeMillis)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mDealType, mDealPrice, mListPrice, mPercentOff, mDescription,
                mDealEndDateTimeMillis);
    }

    @Override
    public Validatable.Validity getValidity() {
        // Adds only the deal-price check to what the parent classes require; all other deal fields
        // are optional.
        return super.getValidity()
                .and(Validatables.notNullOrEmpty("deal price", mDealPrice));
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final class Builder extends DescriptiveImageItem.BaseBuilder<DealItem, DealItem.Builder> {
        /**
         * Final because the deal price is set once, in the constructor, where it also becomes the
         * parent builder's primary text.
         */
        private final String mDealPrice;
        private String mDealType;
        private String mListPrice;
        private String mPercentOff;
        private String mDescription;
        private Long mDealEndDateTimeMillis;

        /**
         * Turns the image path into a Location with Location.from(...).build() and delegates to
         * the Location constructor.
         */
        public Builder(String largeImagePath, String dealPrice, String contentDescription) {
            this(ImageItem.Location.from(largeImagePath).build(), dealPrice, contentDescription);
        }

        public Builder(ImageItem.Location largeImageLocation, String dealPrice, String contentDescription) {
            // The deal price is handed to the parent as its primary text, so a built item reports
            // the same string from getDealPrice and getPrimaryText.
            super(largeImageLocation, dealPrice, contentDescription);

            mDealPrice = dealPrice;
        }

        public DealItem.Builder withDealType(String dealType) {
            mDealType = dealType;
            return getBuilder();
        }

        public DealItem.Builder withListPrice(String listPrice) {
            mListPrice = listPrice;
            return getBuilder();
        }

        public DealItem.Builder withPercentOff(String percentOff) {
            mPercentOff = percentOff;
            return getBuilder();
        }

        /**
         * Goes through withSecondaryText so the description and the secondary text hold the same
         * value in a built item.
         */
        public DealItem.Builder withDescription(String description) {
            return withSecondaryText(description);
        }

        @Override
        public DealItem.Builder withSecondaryText(String secondaryText) {
            mDescription = secondaryText;
            return super.withSecondaryText(secondaryText);
        }

        public DealItem.Builder withDealEndDateTimeMillis(Long dealEndDateTimeMillis) {
            mDealEndDateTimeMillis = dealEndDateTimeMillis;
            return getBuilder();
        }

        @Override
        protected DealItem.Builder getBuilder() {
            return this;
        }

        @Override
        protected DealItem create() {
            return new DealItem(this);
        }
    }
}
