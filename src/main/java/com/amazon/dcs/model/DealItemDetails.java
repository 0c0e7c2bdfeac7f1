/*
 * Holds the data for one item in a deal as a mutable bean: prices as BigDecimal, flags as
 * booleans, identifiers, image and link strings, review figures, and a map of variation
 * dimensions. A caller creates it with the no-argument constructor and fills it through the
 * setters. Nothing is validated or computed, so each getter returns exactly what was last set, or
 * null, false or zero if it was never set. hashCode and equals both walk the same thirty-one
 * fields, in the same order, through Helper.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class DealItemDetails
{
    /**
     * Computed once when the class loads, from the fully qualified class name, and passed as the
     * first value to hashCode; equals does not compare it, because both sides of a comparison
     * share the same static value.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.DealItemDetails");
    /**
     * Boolean and numeric fields start at false or zero, so an unset flag cannot be told apart
     * from one explicitly set to false.
     */
    private boolean isPrimeEligible;
    /**
     * Amount fields are BigDecimal and start out null, so a caller must check for null before
     * doing arithmetic with any of them.
     */
    private BigDecimal bAmount;
    private boolean isOneClickable;
    private String primaryImage;
    private String baseUnitName;
    /**
     * Stored as given; nothing here derives it from listPrice and dealPrice or keeps it in step
     * with them, so changing a price does not change this value.
     */
    private int percentOff;
    private String merchantID;
    /**
     * pricePerUnit, baseUnitValue and baseUnitName are independent fields; nothing here computes
     * pricePerUnit from currentPrice and baseUnitValue.
     */
    private BigDecimal pricePerUnit;
    private BigDecimal baseUnitValue;
    /**
     * The BigDecimal prices carry no currency of their own; this one code is stored beside them
     * and is not checked against any list.
     */
    private String currencyCode;
    private String merchantName;
    private BigDecimal currentPrice;
    private long totalReviews;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show up here and change what equals and hashCode see.
     */
    private List<String> secondaryImages;
    private String dealID;
    private BigDecimal dealPrice;
    private boolean isFulfilledByAmazon;
    private BigDecimal listPrice;
    private boolean isWaitlistable;
    private boolean isParentItem;
    private boolean isMAP;
    private String egressUrl;
    /**
     * Stored independently of isParentItem; nothing here requires it to be set or null depending
     * on that flag.
     */
    private String parentItemID;
    private boolean isTimeLimited;
    private String bKind;
    /**
     * A double, unlike the BigDecimal prices, so a rating such as 4.3 is held in binary floating
     * point rather than as an exact decimal.
     */
    private double reviewRating;
    private String ingressUrl;
    private String itemID;
    private String offerID;
    /**
     * Like secondaryImages, the setter stores the caller's map reference, so edits made to that
     * map afterwards affect this object's equality and hash.
     */
    private Map<String, String> variationDimensions;
    private BigDecimal prevPrice;

    /**
     * Leaves every field at its Java default; there is no other constructor and no field is
     * required.
     */
    public DealItemDetails()
    {
    }

    /**
     * The doubled Is comes from putting the boolean getter prefix is in front of a field name that
     * already starts with is; each boolean getter below follows the same pattern.
     */
    public boolean isIsPrimeEligible()
    {
        return isPrimeEligible;
    }

    public void setIsPrimeEligible(boolean isPrimeEligible)
    {
        this.isPrimeEligible = isPrimeEligible;
    }

    public BigDecimal getBAmount()
    {
        return bAmount;
    }

    public void setBAmount(BigDecimal bAmount)
    {
        this.bAmount = bAmount;
    }

    public boolean isIsOneClickable()
    {
        return isOneClickable;
    }

    public void setIsOneClickable(boolean isOneClickable)
    {
        this.isOneClickable = isOneClickable;
    }

    public String getPrimaryImage()
    {
        return primaryImage;
    }

    public void setPrimaryImage(String primaryImage)
    {
        this.primaryImage = primaryImage;
    }

    public String getBaseUnitName()
    {
        return baseUnitName;
    }

    public void setBaseUnitName(String baseUnitName)
    {
        this.baseUnitName = baseUnitName;
    }

    public int getPercentOff()
    {
        return percentOff;
    }

    public void setPercentOff(int percentOff)
    {
        this.percentOff = percentOff;
    }

    public String getMerchantID()
    {
        return merchantID;
    }

    public void setMerchantID(String merchantID)
    {
        this.merchantID = merchantID;
    }

    public BigDecimal getPricePerUnit()
    {
        return pricePerUnit;
    }

    public void setPricePerUnit(BigDecimal pricePerUnit)
    {
        this.pricePerUnit = pricePerUnit;
    }

    public BigDecimal getBaseUnitValue()
    {
        return baseUnitValue;
    }

    public void setBaseUnitValue(BigDecimal baseUnitValue)
    {
        this.baseUnitValue = baseUnitValue;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public BigDecimal getCurrentPrice()
    {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice)
    {
        this.currentPrice = currentPrice;
    }

    public long getTotalReviews()
    {
        return totalReviews;
    }

    public void setTotalReviews(long totalReviews)
    {
        this.totalReviews = totalReviews;
    }

    public List<String> getSecondaryImages()
    {
        return secondaryImages;
    }

    /**
     * Accepts null, after which the getter returns null rather than an empty list.
     */
    public void setSecondaryImages(List<String> secondaryImages)
    {
        this.secondaryImages = secondaryImages;
    }

    public String getDealID()
    {
        return dealID;
    }

    public void setDealID(String dealID)
    {
        this.dealID = dealID;
    }

    public BigDecimal getDealPrice()
    {
        return dealPrice;
    }

    public void setDealPrice(BigDecimal dealPrice)
    {
        this.dealPrice = dealPrice;
    }

    public boolean isIsFulfilledByAmazon()
    {
        return isFulfilledByAmazon;
    }

    public void setIsFulfilledByAmazon(boolean isFulfilledByAmazon)
    {
        this.isFulfilledByAmazon = isFulfilledByAmazon;
    }

    public BigDecimal getListPrice()
    {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice)
    {
        this.listPrice = listPrice;
    }

    public boolean isIsWaitlistable()
    {
        return isWaitlistable;
    }

    public void setIsWaitlistable(boolean isWaitlistable)
    {
        this.isWaitlistable = isWaitlistable;
    }

    public boolean isIsParentItem()
    {
        return isParentItem;
    }

    public void setIsParentItem(boolean isParentItem)
    {
        this.isParentItem = isParentItem;
    }

    public boolean isIsMAP()
    {
        return isMAP;
    }

    public void setIsMAP(boolean isMAP)
    {
        this.isMAP = isMAP;
    }

    /**
     * Both URL fields are plain Strings; they are stored as given and never parsed or checked
     * here.
     */
    public String getEgressUrl()
    {
        return egressUrl;
    }

    public void setEgressUrl(String egressUrl)
    {
        this.egressUrl = egressUrl;
    }

    public String getParentItemID()
    {
        return parentItemID;
    }

    public void setParentItemID(String parentItemID)
    {
        this.parentItemID = parentItemID;
    }

    public boolean isIsTimeLimited()
    {
        return isTimeLimited;
    }

    public void setIsTimeLimited(boolean isTimeLimited)
    {
        this.isTimeLimited = isTimeLimited;
    }

    public String getBKind()
    {
        return bKind;
    }

    public void setBKind(String bKind)
    {
        this.bKind = bKind;
    }

    public double getReviewRating()
    {
        return reviewRating;
    }

    public void setReviewRating(double reviewRating)
    {
        this.reviewRating = reviewRating;
    }

    public String getIngressUrl()
    {
        return ingressUrl;
    }

    public void setIngressUrl(String ingressUrl)
    {
        this.ingressUrl = ingressUrl;
    }

    public String getItemID()
    {
        return itemID;
    }

    public void setItemID(String itemID)
    {
        this.itemID = itemID;
    }

    public String getOfferID()
    {
        return offerID;
    }

    public void setOfferID(String offerID)
    {
        this.offerID = offerID;
    }

    public Map<String, String> getVariationDimensions()
    {
        return variationDimensions;
    }

    public void setVariationDimensions(Map<String, String> variationDimensions)
    {
        this.variationDimensions = variationDimensions;
    }

    public BigDecimal getPrevPrice()
    {
        return prevPrice;
    }

    public void setPrevPrice(BigDecimal prevPrice)
    {
        this.prevPrice = prevPrice;
    }

    /**
     * Combines the class-name hash with every field in declaration order. A field compared in
     * equals but left out here only weakens hashing, while one hashed here but not compared in
     * equals would let equal objects get different hashes, so a new field belongs in both methods.
     */
    public int hashCode()
    {
        return Helper.hash(classNameHashCode, isPrimeEligible, bAmount, isOneClickable, primaryImage, baseUnitName,
                percentOff, merchantID, pricePerUnit, baseUnitValue, currencyCode, merchantName, currentPrice,
                totalReviews, secondaryImages, dealID, dealPrice, isFulfilledByAmazon, listPrice, isWaitlistable,
                isParentItem, isMAP, egressUrl, parentItemID, isTimeLimited, bKind, reviewRating, ingressUrl, itemID,
                offerID, variationDimensions, prevPrice);
    }

    /**
     * The instanceof check makes a null argument return false and also accepts subclass instances
     * whose fields match.
     */
    public boolean equals(Object other)
    {
        boolean result = false;
        if (other instanceof DealItemDetails) {
            DealItemDetails that = (DealItemDetails)other;
            // The && chain stops at the first field that differs, so the order of the comparisons
            // affects only speed, not the result.
            result = Helper.equals(isPrimeEligible, that.isPrimeEligible)
                     && Helper.equals(bAmount, that.bAmount)
                     && Helper.equals(isOneClickable, that.isOneClickable)
                     && Helper.equals(primaryImage, that.primaryImage)
                     && Helper.equals(baseUnitName, that.baseUnitName)
                     && Helper.equals(percentOff, that.percentOff)
                     && Helper.equals(merchantID, that.merchantID)
                     && Helper.equals(pricePerUnit, that.pricePerUnit)
                     && Helper.equals(baseUnitValue, that.baseUnitValue)
                     && Helper.equals(currencyCode, that.currencyCode)
                     && Helper.equals(merchantName, that.merchantName)
                     && Helper.equals(currentPrice, that.currentPrice)
                     && Helper.equals(totalReviews, that.totalReviews)
                     && Helper.equals(secondaryImages, that.secondaryImages)
                     && Helper.equals(dealID, that.dealID)
                     && Helper.equals(dealPrice, that.dealPrice)
                     && Helper.equals(isFulfilledByAmazon, that.isFulfilledByAmazon)
                     && Helper.equals(listPrice, that.listPrice)
                     && Helper.equals(isWaitlistable, that.isWaitlistable)
                     && Helper.equals(isParentItem, that.isParentItem)
                     && Helper.equals(isMAP, that.isMAP)
                     && Helper.equals(egressUrl, that.egressUrl)
                     && Helper.equals(parentItemID, that.parentItemID)
                     && Helper.equals(isTimeLimited, that.isTimeLimited)
                     && Helper.equals(bKind, that.bKind)
                     && Helper.equals(reviewRating, that.reviewRating)
                     && Helper.equals(ingressUrl, that.ingressUrl)
                     && Helper.equals(itemID, that.itemID)
                     && Helper.equals(offerID, that.offerID)
                     && Helper.equals(variationDimensions, that.variationDimensions)
                     && Helper.equals(prevPrice, that.prevPrice);
        }

        // Still false when other is not a DealItemDetails.
        return result;
    }
}
