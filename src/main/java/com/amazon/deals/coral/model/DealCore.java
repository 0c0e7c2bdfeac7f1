/*
 * Detailed content of one deal: quantity, validity and eligibility flags, display text, URLs,
 * brands, a model score, a sales rank, start and end times as strings, an image and an
 * AccessBehavior. It is a plain mutable bean: each setter stores its argument unchanged and each
 * getter returns it. hashCode and equals both cover all nineteen fields in declaration order, so a
 * field added later must go into both to keep them consistent.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class DealCore {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.DealCore");

    /**
     * A primitive int, so it reads 0 when never set; the setter accepts negatives as well.
     */
    private int dealQuantity;

    /**
     * Boolean flags in this class default to false, and their getters carry an isIs prefix because
     * the field names already start with is.
     */
    private boolean isValid;

    /**
     * egressURL and ingressURL are kept as strings with no format check.
     */
    private String egressURL;

    /**
     * Stored and returned by reference, with no copy made; it is null until setBrands is called.
     */
    private List<String> brands;

    private String description;

    /**
     * A double that defaults to 0.0; the shown code places no range on it.
     */
    private double modelScore;

    private String merchantName;

    private String marketingMessage;

    private String ingressURL;

    private String geoDisplayName;

    /**
     * A free-form string, not tied to any constant class here.
     */
    private String dealItemType;

    /**
     * An int that defaults to 0, with no bound enforced by the setter.
     */
    private int salesRank;

    private boolean isGlobalEligible;

    /**
     * AccessBehavior is abstract, so this holds an instance of a concrete subclass, for example
     * CompositeAccessBehavior.
     */
    private AccessBehavior accessBehavior;

    private Image dealImage;

    /**
     * startTime and endTime are plain strings with no parsing or ordering check, so an end time
     * earlier than the start time is accepted.
     */
    private String startTime;

    private String title;

    private String endTime;

    private boolean isPrime;

    public int getDealQuantity() {
        return dealQuantity;
    }

    public void setDealQuantity(final int dealQuantity) {
        this.dealQuantity = dealQuantity;
    }

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(final boolean isValid) {
        this.isValid = isValid;
    }

    public String getEgressURL() {
        return egressURL;
    }

    public void setEgressURL(final String egressURL) {
        this.egressURL = egressURL;
    }

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(final List<String> brands) {
        this.brands = brands;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public double getModelScore() {
        return modelScore;
    }

    public void setModelScore(final double modelScore) {
        this.modelScore = modelScore;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMarketingMessage() {
        return marketingMessage;
    }

    public void setMarketingMessage(final String marketingMessage) {
        this.marketingMessage = marketingMessage;
    }

    public String getIngressURL() {
        return ingressURL;
    }

    public void setIngressURL(final String ingressURL) {
        this.ingressURL = ingressURL;
    }

    public String getGeoDisplayName() {
        return geoDisplayName;
    }

    public void setGeoDisplayName(final String geoDisplayName) {
        this.geoDisplayName = geoDisplayName;
    }

    public String getDealItemType() {
        return dealItemType;
    }

    public void setDealItemType(final String dealItemType) {
        this.dealItemType = dealItemType;
    }

    public int getSalesRank() {
        return salesRank;
    }

    public void setSalesRank(final int salesRank) {
        this.salesRank = salesRank;
    }

    public boolean isIsGlobalEligible() {
        return isGlobalEligible;
    }

    public void setIsGlobalEligible(final boolean isGlobalEligible) {
        this.isGlobalEligible = isGlobalEligible;
    }

    public AccessBehavior getAccessBehavior() {
        return accessBehavior;
    }

    public void setAccessBehavior(final AccessBehavior accessBehavior) {
        this.accessBehavior = accessBehavior;
    }

    public Image getDealImage() {
        return dealImage;
    }

    public void setDealImage(final Image dealImage) {
        this.dealImage = dealImage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public boolean isIsPrime() {
        return isPrime;
    }

    public void setIsPrime(final boolean isPrime) {
        this.isPrime = isPrime;
    }

    @Override
    public int hashCode() {
        // Class-name hash first, then all nineteen fields in the same order equals compares them.
        return Helper.hash(classNameHashCode, dealQuantity, isValid, egressURL, brands, description,
                modelScore, merchantName, marketingMessage, ingressURL, geoDisplayName, dealItemType, salesRank,
                isGlobalEligible, accessBehavior, dealImage, startTime, title, endTime, isPrime);
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof also turns a null argument into false.
        boolean result = obj instanceof DealCore;
        if (result) {
            final DealCore item = (DealCore) obj;
            // Each step uses &=, which evaluates its right side even after an earlier mismatch, so
            // all nineteen comparisons run for any DealCore argument.
            result &= Helper.equals(dealQuantity, item.dealQuantity);
            result &= Helper.equals(isValid, item.isValid);
            result &= Helper.equals(egressURL, item.egressURL);
            result &= Helper.equals(brands, item.brands);
            result &= Helper.equals(description, item.description);
            // modelScore is the only double; it is compared through Helper.equals like the other
            // fields.
            result &= Helper.equals(modelScore, item.modelScore);
            result &= Helper.equals(merchantName, item.merchantName);
            result &= Helper.equals(marketingMessage, item.marketingMessage);
            result &= Helper.equals(ingressURL, item.ingressURL);
            result &= Helper.equals(geoDisplayName, item.geoDisplayName);
            result &= Helper.equals(dealItemType, item.dealItemType);
            result &= Helper.equals(salesRank, item.salesRank);
            result &= Helper.equals(isGlobalEligible, item.isGlobalEligible);
            result &= Helper.equals(accessBehavior, item.accessBehavior);
            result &= Helper.equals(dealImage, item.dealImage);
            result &= Helper.equals(startTime, item.startTime);
            result &= Helper.equals(title, item.title);
            result &= Helper.equals(endTime, item.endTime);
            result &= Helper.equals(isPrime, item.isPrime);
        }

        return result;
    }
}
