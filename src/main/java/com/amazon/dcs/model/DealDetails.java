/*
 * Holds the data for one deal in mutable fields, each with one getter and one setter: identifiers,
 * texts, image references, flags, timing and ranking counters, review figures, price ranges, and
 * nested item and attribute collections. No accessor derives, converts or checks a value, so a
 * getter returns exactly what its setter last stored. Unset fields read as null, 0 or false,
 * depending on their type. hashCode and equals both run over every field through Helper, so each
 * setter call can change how the object compares.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.deals.coral.model.AccessBehavior;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class DealDetails {
  /**
   * Computed once at class load from the class name written as a literal; moving or renaming the
   * class leaves this value unchanged unless the string is edited too.
   */
  private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.DealDetails");
  
  /**
   * Three ASIN-named strings, this one, reviewAsin and teaserAsin, are set independently, and
   * nothing here requires them to match each other or any entry in items.
   */
  private String impressionAsin;
  
  private String dealID;
  
  /**
   * Kept beside dealID with no link between the two, so either may be null while the other is set.
   */
  private String legacyDealID;
  
  private String title;
  
  private String offerID;
  
  private String description;
  
  /**
   * Primitive flags like this one start as false, so a deal whose flag was never set cannot be
   * told apart from one explicitly set to false.
   */
  private boolean isFeatured;
  
  private String marketingMessage;
  
  private String eventID;
  
  private String glProductGroup;
  
  private String itemType;
  
  private String type;
  
  /**
   * Held as free text; no code here limits it to a fixed set of values.
   */
  private String bKind;
  
  /**
   * The only currency field in the class; the BigDecimal prices below carry no unit of their own,
   * so readers pair each of them with this code.
   */
  private String currencyCode;
  
  private boolean isMAP;
  
  private boolean isPrimeEligible;
  
  private boolean isFulfilledByAmazon;
  
  private boolean isEligibleForFreeShipping;
  
  private String merchantID;
  
  private String merchantName;
  
  /**
   * The one field whose type comes from the deals coral model package; it is held as given and
   * passed to Helper like the rest.
   */
  private AccessBehavior accessBehavior;
  
  /**
   * Stored by reference, inner lists included, like the other collections; no setter copies
   * anything.
   */
  private Map<String, List<String>> parentItems;
  
  /**
   * A long with no link to reviewRating, so a rating can be set while this stays 0.
   */
  private long totalReviews;
  
  /**
   * No range is checked, so any double, including a negative value or NaN, is stored as given.
   */
  private double reviewRating;
  
  private String reviewAsin;
  
  /**
   * egressUrl and ingressUrl are plain strings, and nothing here parses or checks their form, so
   * any text, including an empty string, is stored.
   */
  private String egressUrl;
  
  /**
   * The three ms counters are independent longs that default to 0, and nothing checks that
   * msToStart comes before msToEnd or that any of them is positive.
   */
  private long msToEnd;
  
  private long msToStart;
  
  private long msToFeatureEnd;
  
  /**
   * displayPriority and score are only stored; no sorting or comparison by them happens in this
   * class.
   */
  private long displayPriority;
  
  private String primaryImage;
  
  private String teaserImage;
  
  private List<String> secondaryImages;
  
  private String teaser;
  
  private String teaserAsin;
  
  private long score;
  
  private String primeAccessType;
  
  /**
   * A long that defaults to 0, stored apart from primeAccessType with no check that the two agree.
   */
  private long primeAccessDuration;
  
  /**
   * Prices are BigDecimal and stay null until set. No min/max pair is checked: setting
   * minDealPrice to 10.00 and maxDealPrice to 5.00 stores both as given.
   */
  private BigDecimal minCurrentPrice;
  
  private BigDecimal minPrevPrice;
  
  private BigDecimal minListPrice;
  
  private BigDecimal minDealPrice;
  
  /**
   * Percent fields are plain ints with no bound, so setMaxPercentOff(150) or a negative value is
   * stored unchanged, and nothing keeps minPercentOff at or below maxPercentOff.
   */
  private int maxPercentOff;
  
  private int minPercentOff;
  
  /**
   * minBAmount and maxBAmount follow the price fields: they are BigDecimal, null until set, and
   * have no ordering enforced between them.
   */
  private BigDecimal minBAmount;
  
  private BigDecimal maxBAmount;
  
  private BigDecimal maxDealPrice;
  
  private BigDecimal maxListPrice;
  
  /**
   * Not derived from the prices or from baseUnitValue: with a deal price of 10 and a baseUnitValue
   * of 2, this still holds whatever was set, not 5.
   */
  private BigDecimal pricePerUnit;
  
  private BigDecimal maxCurrentPrice;
  
  private BigDecimal maxPrevPrice;
  
  private BigDecimal baseUnitValue;
  
  private String baseUnitName;
  
  /**
   * The list is passed whole to Helper.hash and Helper.equals along with the other fields.
   */
  private List<DealItemDetails> items;
  
  /**
   * A map from string keys to string lists, in which a key with an empty list and a missing key
   * are different states, and both are stored as given.
   */
  private Map<String, List<String>> extendedAttributes;
  
  private String ingressUrl;
  
  private String geoDisplayName;
  
  public String getPrimeAccessType() {
    return primeAccessType;
  }
  public void setPrimeAccessType(String __fieldValue) {
    this.primeAccessType = __fieldValue;
  }
  public String getGlProductGroup() {
    return glProductGroup;
  }
  public void setGlProductGroup(String __fieldValue) {
    this.glProductGroup = __fieldValue;
  }
  /**
   * Returns the stored list itself, not a copy, so a caller who edits it changes this deal. A deal
   * used as a HashMap key or HashSet element must not have its collections edited while it is
   * stored there.
   */
  public List<String> getSecondaryImages() {
    return secondaryImages;
  }
  /**
   * Keeps the caller's reference, so later edits through that reference show up here; null is
   * accepted and stored.
   */
  public void setSecondaryImages(List<String> __fieldValue) {
    this.secondaryImages = __fieldValue;
  }
  public BigDecimal getMinBAmount() {
    return minBAmount;
  }
  public void setMinBAmount(BigDecimal __fieldValue) {
    this.minBAmount = __fieldValue;
  }
  public String getIngressUrl() {
    return ingressUrl;
  }
  public void setIngressUrl(String __fieldValue) {
    this.ingressUrl = __fieldValue;
  }
  public String getGeoDisplayName() {
    return geoDisplayName;
  }
  public void setGeoDisplayName(String __fieldValue) {
    this.geoDisplayName = __fieldValue;
  }
  public List<DealItemDetails> getItems() {
    return items;
  }
  /**
   * Stores the list as given, without checking for null elements or duplicates.
   */
  public void setItems(List<DealItemDetails> __fieldValue) {
    this.items = __fieldValue;
  }
  public String getCurrencyCode() {
    return currencyCode;
  }
  public void setCurrencyCode(String __fieldValue) {
    this.currencyCode = __fieldValue;
  }
  public long getPrimeAccessDuration() {
    return primeAccessDuration;
  }
  public void setPrimeAccessDuration(long __fieldValue) {
    this.primeAccessDuration = __fieldValue;
  }
  public String getMerchantName() {
    return merchantName;
  }
  public void setMerchantName(String __fieldValue) {
    this.merchantName = __fieldValue;
  }
  /**
   * Like the other collection getters, returns the live map, so edits to it or its inner lists
   * change the inputs to this deal's equals and hashCode.
   */
  public Map<String, List<String>> getParentItems() {
    return parentItems;
  }
  public void setParentItems(Map<String, List<String>> __fieldValue) {
    this.parentItems = __fieldValue;
  }
  public AccessBehavior getAccessBehavior() {
    return accessBehavior;
  }
  public void setAccessBehavior(AccessBehavior __fieldValue) {
    this.accessBehavior = __fieldValue;
  }
  public long getScore() {
    return score;
  }
  public void setScore(long __fieldValue) {
    this.score = __fieldValue;
  }
  public String getDealID() {
    return dealID;
  }
  public void setDealID(String __fieldValue) {
    this.dealID = __fieldValue;
  }
  public long getDisplayPriority() {
    return displayPriority;
  }
  public void setDisplayPriority(long __fieldValue) {
    this.displayPriority = __fieldValue;
  }
  public BigDecimal getMaxDealPrice() {
    return maxDealPrice;
  }
  public void setMaxDealPrice(BigDecimal __fieldValue) {
    this.maxDealPrice = __fieldValue;
  }
  public String getPrimaryImage() {
    return primaryImage;
  }
  public void setPrimaryImage(String __fieldValue) {
    this.primaryImage = __fieldValue;
  }
  public String getTeaserImage() {
    return teaserImage;
  }
  public void setTeaserImage(String __fieldValue) {
    this.teaserImage = __fieldValue;
  }
  public BigDecimal getPricePerUnit() {
    return pricePerUnit;
  }
  public void setPricePerUnit(BigDecimal __fieldValue) {
    this.pricePerUnit = __fieldValue;
  }
  public BigDecimal getMinCurrentPrice() {
    return minCurrentPrice;
  }
  public void setMinCurrentPrice(BigDecimal __fieldValue) {
    this.minCurrentPrice = __fieldValue;
  }
  public String getTitle() {
    return title;
  }
  public void setTitle(String __fieldValue) {
    this.title = __fieldValue;
  }
  public String getBaseUnitName() {
    return baseUnitName;
  }
  public void setBaseUnitName(String __fieldValue) {
    this.baseUnitName = __fieldValue;
  }
  public String getOfferID() {
    return offerID;
  }
  public void setOfferID(String __fieldValue) {
    this.offerID = __fieldValue;
  }
  /**
   * The accessor name is "is" plus the field name, giving isIsFeatured; every boolean getter in
   * this class follows the same pattern.
   */
  public boolean isIsFeatured() {
    return isFeatured;
  }
  public void setIsFeatured(boolean __fieldValue) {
    this.isFeatured = __fieldValue;
  }
  public Map<String, List<String>> getExtendedAttributes() {
    return extendedAttributes;
  }
  public void setExtendedAttributes(Map<String, List<String>> __fieldValue) {
    this.extendedAttributes = __fieldValue;
  }
  public boolean isIsPrimeEligible() {
    return isPrimeEligible;
  }
  public void setIsPrimeEligible(boolean __fieldValue) {
    this.isPrimeEligible = __fieldValue;
  }
  public BigDecimal getMaxListPrice() {
    return maxListPrice;
  }
  public void setMaxListPrice(BigDecimal __fieldValue) {
    this.maxListPrice = __fieldValue;
  }
  public BigDecimal getMaxBAmount() {
    return maxBAmount;
  }
  public void setMaxBAmount(BigDecimal __fieldValue) {
    this.maxBAmount = __fieldValue;
  }
  public double getReviewRating() {
    return reviewRating;
  }
  public void setReviewRating(double __fieldValue) {
    this.reviewRating = __fieldValue;
  }
  public int getMinPercentOff() {
    return minPercentOff;
  }
  public void setMinPercentOff(int __fieldValue) {
    this.minPercentOff = __fieldValue;
  }
  public String getMerchantID() {
    return merchantID;
  }
  public void setMerchantID(String __fieldValue) {
    this.merchantID = __fieldValue;
  }
  public String getBKind() {
    return bKind;
  }
  public void setBKind(String __fieldValue) {
    this.bKind = __fieldValue;
  }
  public String getImpressionAsin() {
    return impressionAsin;
  }
  public void setImpressionAsin(String __fieldValue) {
    this.impressionAsin = __fieldValue;
  }
  public long getMsToEnd() {
    return msToEnd;
  }
  public void setMsToEnd(long __fieldValue) {
    this.msToEnd = __fieldValue;
  }
  public BigDecimal getMaxPrevPrice() {
    return maxPrevPrice;
  }
  public void setMaxPrevPrice(BigDecimal __fieldValue) {
    this.maxPrevPrice = __fieldValue;
  }
  public String getTeaser() {
    return teaser;
  }
  public void setTeaser(String __fieldValue) {
    this.teaser = __fieldValue;
  }
  public long getTotalReviews() {
    return totalReviews;
  }
  public void setTotalReviews(long __fieldValue) {
    this.totalReviews = __fieldValue;
  }
  public boolean isIsFulfilledByAmazon() {
    return isFulfilledByAmazon;
  }
  public void setIsFulfilledByAmazon(boolean __fieldValue) {
    this.isFulfilledByAmazon = __fieldValue;
  }
  public String getDescription() {
    return description;
  }
  public void setDescription(String __fieldValue) {
    this.description = __fieldValue;
  }
  public long getMsToStart() {
    return msToStart;
  }
  public void setMsToStart(long __fieldValue) {
    this.msToStart = __fieldValue;
  }
  public String getEgressUrl() {
    return egressUrl;
  }
  public void setEgressUrl(String __fieldValue) {
    this.egressUrl = __fieldValue;
  }
  public long getMsToFeatureEnd() {
    return msToFeatureEnd;
  }
  public void setMsToFeatureEnd(long __fieldValue) {
    this.msToFeatureEnd = __fieldValue;
  }
  public boolean isIsMAP() {
    return isMAP;
  }
  public void setIsMAP(boolean __fieldValue) {
    this.isMAP = __fieldValue;
  }
  public String getLegacyDealID() {
    return legacyDealID;
  }
  public void setLegacyDealID(String __fieldValue) {
    this.legacyDealID = __fieldValue;
  }
  public boolean isIsEligibleForFreeShipping() {
    return isEligibleForFreeShipping;
  }
  public void setIsEligibleForFreeShipping(boolean __fieldValue) {
    this.isEligibleForFreeShipping = __fieldValue;
  }
  public String getReviewAsin() {
    return reviewAsin;
  }
  public void setReviewAsin(String __fieldValue) {
    this.reviewAsin = __fieldValue;
  }
  public String getMarketingMessage() {
    return marketingMessage;
  }
  public void setMarketingMessage(String __fieldValue) {
    this.marketingMessage = __fieldValue;
  }
  public String getType() {
    return type;
  }
  public void setType(String __fieldValue) {
    this.type = __fieldValue;
  }
  public String getEventID() {
    return eventID;
  }
  public void setEventID(String __fieldValue) {
    this.eventID = __fieldValue;
  }
  public BigDecimal getMinListPrice() {
    return minListPrice;
  }
  public void setMinListPrice(BigDecimal __fieldValue) {
    this.minListPrice = __fieldValue;
  }
  public BigDecimal getMinPrevPrice() {
    return minPrevPrice;
  }
  public void setMinPrevPrice(BigDecimal __fieldValue) {
    this.minPrevPrice = __fieldValue;
  }
  public BigDecimal getMinDealPrice() {
    return minDealPrice;
  }
  public void setMinDealPrice(BigDecimal __fieldValue) {
    this.minDealPrice = __fieldValue;
  }
  public String getItemType() {
    return itemType;
  }
  public void setItemType(String __fieldValue) {
    this.itemType = __fieldValue;
  }
  public int getMaxPercentOff() {
    return maxPercentOff;
  }
  public void setMaxPercentOff(int __fieldValue) {
    this.maxPercentOff = __fieldValue;
  }
  public BigDecimal getBaseUnitValue() {
    return baseUnitValue;
  }
  public void setBaseUnitValue(BigDecimal __fieldValue) {
    this.baseUnitValue = __fieldValue;
  }
  public String getTeaserAsin() {
    return teaserAsin;
  }
  public void setTeaserAsin(String __fieldValue) {
    this.teaserAsin = __fieldValue;
  }
  public BigDecimal getMaxCurrentPrice() {
    return maxCurrentPrice;
  }
  public void setMaxCurrentPrice(BigDecimal __fieldValue) {
    this.maxCurrentPrice = __fieldValue;
  }
  /**
   * Seeds with the class constant and then mixes in every field. The field list here must stay in
   * step with the one in equals, so that equal deals keep equal hashes when a field is added.
   */
  @Override
  public int hashCode() {
    return Helper.hash(classNameHashCode, primeAccessType, glProductGroup, secondaryImages, minBAmount, ingressUrl, geoDisplayName, items, currencyCode, primeAccessDuration, merchantName, parentItems, accessBehavior, score, dealID, displayPriority, maxDealPrice, primaryImage, teaserImage, pricePerUnit, minCurrentPrice, title, baseUnitName, offerID, isFeatured, extendedAttributes, isPrimeEligible, maxListPrice, maxBAmount, reviewRating, minPercentOff, merchantID, bKind, impressionAsin, msToEnd, maxPrevPrice, teaser, totalReviews, isFulfilledByAmazon, description, msToStart, egressUrl, msToFeatureEnd, isMAP, legacyDealID, isEligibleForFreeShipping, reviewAsin, marketingMessage, type, eventID, minListPrice, minPrevPrice, minDealPrice, itemType, maxPercentOff, baseUnitValue, teaserAsin, maxCurrentPrice);
  }
  @Override
  public boolean equals(Object o) {
    // instanceof makes null yield false and lets a subclass instance pass, which is then compared
    // on these fields only.
    if (o instanceof DealDetails) {
      DealDetails x = (DealDetails) o;
      // Fields are joined with && in the same order as in hashCode, so the check stops at the
      // first field that differs.
      return Helper.equals(primeAccessType, x.primeAccessType) &&
             Helper.equals(glProductGroup, x.glProductGroup) &&
             Helper.equals(secondaryImages, x.secondaryImages) &&
             Helper.equals(minBAmount, x.minBAmount) &&
             Helper.equals(ingressUrl, x.ingressUrl) &&
             Helper.equals(geoDisplayName, x.geoDisplayName) &&
             Helper.equals(items, x.items) &&
             Helper.equals(currencyCode, x.currencyCode) &&
             Helper.equals(primeAccessDuration, x.primeAccessDuration) &&
             Helper.equals(merchantName, x.merchantName) &&
             Helper.equals(parentItems, x.parentItems) &&
             Helper.equals(accessBehavior, x.accessBehavior) &&
             Helper.equals(score, x.score) &&
             Helper.equals(dealID, x.dealID) &&
             Helper.equals(displayPriority, x.displayPriority) &&
             Helper.equals(maxDealPrice, x.maxDealPrice) &&
             Helper.equals(primaryImage, x.primaryImage) &&
             Helper.equals(teaserImage, x.teaserImage) &&
             Helper.equals(pricePerUnit, x.pricePerUnit) &&
             Helper.equals(minCurrentPrice, x.minCurrentPrice) &&
             Helper.equals(title, x.title) &&
             Helper.equals(baseUnitName, x.baseUnitName) &&
             Helper.equals(offerID, x.offerID) &&
             Helper.equals(isFeatured, x.isFeatured) &&
             Helper.equals(extendedAttributes, x.extendedAttributes) &&
             Helper.equals(isPrimeEligible, x.isPrimeEligible) &&
             Helper.equals(maxListPrice, x.maxListPrice) &&
             Helper.equals(maxBAmount, x.maxBAmount) &&
             Helper.equals(reviewRating, x.reviewRating) &&
             Helper.equals(minPercentOff, x.minPercentOff) &&
             Helper.equals(merchantID, x.merchantID) &&
             Helper.equals(bKind, x.bKind) &&
             Helper.equals(impressionAsin, x.impressionAsin) &&
             Helper.equals(msToEnd, x.msToEnd) &&
             Helper.equals(maxPrevPrice, x.maxPrevPrice) &&
             Helper.equals(teaser, x.teaser) &&
             Helper.equals(totalReviews, x.totalReviews) &&
             Helper.equals(isFulfilledByAmazon, x.isFulfilledByAmazon) &&
             Helper.equals(description, x.description) &&
             Helper.equals(msToStart, x.msToStart) &&
             Helper.equals(egressUrl, x.egressUrl) &&
             Helper.equals(msToFeatureEnd, x.msToFeatureEnd) &&
             Helper.equals(isMAP, x.isMAP) &&
             Helper.equals(legacyDealID, x.legacyDealID) &&
             Helper.equals(isEligibleForFreeShipping, x.isEligibleForFreeShipping) &&
             Helper.equals(reviewAsin, x.reviewAsin) &&
             Helper.equals(marketingMessage, x.marketingMessage) &&
             Helper.equals(type, x.type) &&
             Helper.equals(eventID, x.eventID) &&
             Helper.equals(minListPrice, x.minListPrice) &&
             Helper.equals(minPrevPrice, x.minPrevPrice) &&
             Helper.equals(minDealPrice, x.minDealPrice) &&
             Helper.equals(itemType, x.itemType) &&
             Helper.equals(maxPercentOff, x.maxPercentOff) &&
             Helper.equals(baseUnitValue, x.baseUnitValue) &&
             Helper.equals(teaserAsin, x.teaserAsin) &&
             Helper.equals(maxCurrentPrice, x.maxCurrentPrice);
    }
    // Reached for null and for any object that is not a DealDetails.
    return false;
  }
}
