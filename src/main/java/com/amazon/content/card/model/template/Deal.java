/*
 * Models a deal card item: a product image, a range of deal prices, optional basis prices and
 * percent discounts, a currency code and promotional text, read from and written to JSON by
 * Jackson. Objects come either from Jackson, which fills the annotated fields after calling the
 * private no-argument constructor, or from Deal.Builder. The builder's constructor takes the four
 * required values, its with-methods add the optional ones, and create() hands the builder to the
 * private constructor. Required values are checked by getValidity, not by the constructors shown.
 * copy() makes a separate Deal through the copy constructor, and equals and hashCode cover the
 * same eleven Deal fields plus what Item compares.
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

import java.math.BigDecimal;
import java.util.Objects;

/**
 * This class represents a deal, a composition of a product image with a range of deal prices, optional basis prices
 * and discounts, as well as promotional text.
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
public class Deal extends Item {

    /**
     * A {@link UserVisibleBasisKind} describes a type of basis. The basis price is the original price of
     * the items, and a discount is typically applied to it. A deal might display the original list price, or the
     * pre-deal current price.
     */
    public enum UserVisibleBasisKind {
        /**
         * Indicating the basis price represents the original list price before a discount is applied.
         */
        LIST,
        /**
         * Indicating the basis price represents the original price of the item when the deal starts (typically the
         * current price before the discount).
         */
        PRICE,
    }

    @JsonProperty("productImage")
    private ImageItem mProductImage;

    /**
     * Both ends of the deal price range must be non-null for getValidity to pass; a BigDecimal
     * keeps its scale, which matters to equals.
     */
    @JsonProperty("minDealPrice")
    private BigDecimal mMinDealPrice;

    @JsonProperty("maxDealPrice")
    private BigDecimal mMaxDealPrice;

    /**
     * Optional basis price range, left null when withMinBasisPrice or withMaxBasisPrice is never
     * called; getValidity does not check either one.
     */
    @JsonProperty("minBasisPrice")
    private BigDecimal mMinBasisPrice;

    @JsonProperty("maxBasisPrice")
    private BigDecimal mMaxBasisPrice;

    /**
     * Tells which kind of basis the basis prices stand for; null when the builder never set it.
     */
    @JsonProperty("userVisibleBasisKind")
    private UserVisibleBasisKind mUserVisibleBasisKind;

    @JsonProperty("currencyCode")
    private String mCurrencyCode;

    /**
     * Percent discounts are primitives, so an unset value reads as 0 rather than null and cannot
     * be told apart from a real zero discount.
     */
    @JsonProperty("minPercentDiscount")
    private int mMinPercentDiscount;

    @JsonProperty("maxPercentDiscount")
    private int mMaxPercentDiscount;

    @JsonProperty("description")
    private String mDescription;

    /**
     * The JSON key is dealFlagContents rather than the field's own name; this annotation alone
     * ties the two together.
     */
    @JsonProperty("dealFlagContents")
    private String mFlagContents;

    @SuppressWarnings("unused") // For JSON de-serialization
    @JsonCreator
    private Deal() {}

    /**
     * Copies every builder value as given, with no checks; super(builder) fills the fields Item
     * owns first.
     */
    private Deal(Deal.Builder builder) {
        super(builder);
        mProductImage = builder.mProductImage;
        mMinDealPrice = builder.mMinDealPrice;
        mMaxDealPrice = builder.mMaxDealPrice;
        mMinBasisPrice = builder.mMinBasisPrice;
        mMaxBasisPrice = builder.mMaxBasisPrice;
        mUserVisibleBasisKind = builder.mUserVisibleBasisKind;
        mCurrencyCode = builder.mCurrencyCode;
        mMinPercentDiscount = builder.mMinPercentDiscount;
        mMaxPercentDiscount = builder.mMaxPercentDiscount;
        mDescription = builder.mDescription;
        mFlagContents = builder.mFlagContents;
    }

    /**
     * Deep-copies only the product image, through CopyUtils.copy; BigDecimal, String and enum
     * values are immutable, so sharing them between the two objects cannot let a change to one
     * show in the other.
     */
    @SuppressWarnings("ConstantConditions")
    private Deal(Deal other) {
        super(other);
        mProductImage = CopyUtils.copy(other.mProductImage);
        mMinDealPrice = other.mMinDealPrice;
        mMaxDealPrice = other.mMaxDealPrice;
        mMinBasisPrice = other.mMinBasisPrice;
        mMaxBasisPrice = other.mMaxBasisPrice;
        mUserVisibleBasisKind = other.mUserVisibleBasisKind;
        mCurrencyCode = other.mCurrencyCode;
        mMinPercentDiscount = other.mMinPercentDiscount;
        mMaxPercentDiscount = other.mMaxPercentDiscount;
        mDescription = other.mDescription;
        mFlagContents = other.mFlagContents;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a Deal, and
     * Item's fields must match before any Deal field is compared.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;

        if (this == o) {
            result = true;
        } else if (null == o || getClass() != o.getClass()) {
            result = false;
        } else if (!super.equals(o)) {
            result = false;
        } else {
            Deal deal = (Deal) o;

            // BigDecimal.equals compares scale as well as value, so a deal price of 1.0 does not
            // equal one of 1.00; hashCode uses BigDecimal's own hashing, so the two stay
            // consistent.
            if (mMinPercentDiscount != deal.mMinPercentDiscount
                    || mMaxPercentDiscount != deal.mMaxPercentDiscount
                    || !Objects.equals(mProductImage, deal.mProductImage)
                    || !Objects.equals(mMinDealPrice, deal.mMinDealPrice)
                    || !Objects.equals(mMaxDealPrice, deal.mMaxDealPrice)
                    || !Objects.equals(mMinBasisPrice, deal.mMinBasisPrice)
                    || !Objects.equals(mMaxBasisPrice, deal.mMaxBasisPrice)
                    || mUserVisibleBasisKind != deal.mUserVisibleBasisKind
                    || !Objects.equals(mCurrencyCode, deal.mCurrencyCode)
                    || !Objects.equals(mDescription, deal.mDescription)
                    || !Objects.equals(mFlagContents, deal.mFlagContents)) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines Item's hash with all eleven Deal fields, the same set equals compares, so equal
        // deals hash alike.
        return Objects.hash(super.hashCode(), mProductImage, mMinDealPrice, mMaxDealPrice, mMinBasisPrice,
                mMaxBasisPrice, mUserVisibleBasisKind, mCurrencyCode, mMinPercentDiscount, mMaxPercentDiscount,
                mDescription, mFlagContents);
    }

    @Override
    public Item copy() {
        return new Deal(this);
    }

    @Override
    public Validatable.Validity getValidity() {
        return super.getValidity()
                .and(Validatables.notNull("product image", mProductImage))
                .and(Validatables.notNull("minimum deal price", mMinDealPrice))
                .and(Validatables.notNull("maximum deal price", mMaxDealPrice))
                .and(Validatables.notNullOrEmpty("currency code", mCurrencyCode));
    }

    public ImageItem getProductImage() {
        return mProductImage;
    }

    public BigDecimal getMinDealPrice() {
        return mMinDealPrice;
    }

    public BigDecimal getMaxDealPrice() {
        return mMaxDealPrice;
    }

    public BigDecimal getMinBasisPrice() {
        return mMinBasisPrice;
    }

    public BigDecimal getMaxBasisPrice() {
        return mMaxBasisPrice;
    }

    public UserVisibleBasisKind getUserVisibleBasisKind() {
        return mUserVisibleBasisKind;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public int getMinPercentDiscount() {
        return mMinPercentDiscount;
    }

    public int getMaxPercentDiscount() {
        return mMaxPercentDiscount;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFlagContents() {
        return mFlagContents;
    }

    @SuppressWarnings("unused")
    public static final class Builder extends Item.Builder<Deal, Deal.Builder> {
        private ImageItem mProductImage;
        private BigDecimal mMinDealPrice;
        private BigDecimal mMaxDealPrice;
        private BigDecimal mMinBasisPrice;
        private BigDecimal mMaxBasisPrice;
        private UserVisibleBasisKind mUserVisibleBasisKind;
        private String mCurrencyCode;
        /**
         * Ints default to 0, which is what a Deal gets for any discount the caller never set.
         */
        private int mMinPercentDiscount;
        private int mMaxPercentDiscount;
        private String mDescription;
        private String mFlagContents;

        public Builder(ImageItem productImage, BigDecimal minDealPrice,
            BigDecimal maxDealPrice, String currencyCode) {
            this.mProductImage = productImage;
            this.mMinDealPrice = minDealPrice;
            this.mMaxDealPrice = maxDealPrice;
            this.mCurrencyCode = currencyCode;
        }

        public Deal.Builder withMinBasisPrice(BigDecimal minBasisPrice) {
            mMinBasisPrice = minBasisPrice;
            return getBuilder();
        }
        public Deal.Builder withMaxBasisPrice(BigDecimal maxBasisPrice) {
            mMaxBasisPrice = maxBasisPrice;
            return getBuilder();
        }
        public Deal.Builder withUserVisibleBasisKind(UserVisibleBasisKind userVisibleBasisKind) {
            mUserVisibleBasisKind = userVisibleBasisKind;
            return getBuilder();
        }
        public Deal.Builder withMinPercentDiscount(int minPercentDiscount) {
            mMinPercentDiscount = minPercentDiscount;
            return getBuilder();
        }
        public Deal.Builder withMaxPercentDiscount(int maxPercentDiscount) {
            mMaxPercentDiscount = maxPercentDiscount;
            return getBuilder();
        }
        public Deal.Builder withDescription(String description) {
            mDescription = description;
            return getBuilder();
        }
        public Deal.Builder withFlagContents(String flagContents) {
            mFlagContents = flagContents;
            return getBuilder();
        }

        /**
         * Gives the generic parent a reference typed as Deal.Builder, the value every with-method
         * here returns.
         */
        @Override
        protected Deal.Builder getBuilder() {
            return this;
        }

        @Override
        protected Deal create() {
            return new Deal(this);
        }
    }
}
