/*
 * Carries the filter settings of one deal query as a mutable bean: lists and maps for inclusion
 * and exclusion, numeric bounds held as Integer, a few single strings, and four boolean flags.
 * Outside the class each field is read and written only through its own getter and setter.
 * hashCode feeds the class-name hash and then every field into Helper.hash, and equals compares
 * the same fields pairwise. The two methods cover an identical field set and must be edited
 * together.
 */
package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.deals.coral.model.TargetValue;

import java.util.List;
import java.util.Map;

/**
 * Unlike the request and response types beside it, this class extends only Object, so hashCode and
 * equals start from its own fields and call no super method.
 */
public class QueryProfile  {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.QueryProfile");
    /**
     * top is a boxed Integer, like the other numeric settings below, so it starts null and an
     * unset value stays distinct from zero.
     */
    private Integer top;
    /**
     * The exclusive and inclusive TargetValue lists are separate fields, and each is paired with
     * its own list of target type strings further down.
     */
    private List<TargetValue> exclusiveTargetValues;
    /**
     * This is a primitive flag: it starts false and can't be left unset, so hashCode and equals
     * always see a concrete value for it.
     */
    private boolean globalEligibleOnly;
    private boolean featuredOnly;
    /**
     * Discount ranges are strings; nothing in this class parses or validates their format.
     */
    private List<String> discountRanges;
    private Integer minDuration;
    private List<String> includedCategories;
    private List<TargetValue> inclusiveTargetValues;
    /**
     * Excluded access types are a list of string lists, stored with their nesting unchanged; the
     * same nested shape recurs for enforced and included access types below.
     */
    private List<List<String>> excludedAccessTypes;
    /**
     * fromTime and toTime are free strings with no parsing here, so an empty or malformed time is
     * stored like a valid one, and no order between them is enforced.
     */
    private String fromTime;
    /**
     * featuredDealsElevationSize and the boolean featuredOnly are set independently; neither
     * setter reads the other.
     */
    private Integer featuredDealsElevationSize;
    /**
     * excludedExtendedFilters pairs with extendedFilters below, and each maps a string key to a
     * list of string values.
     */
    private Map<String, List<String>> excludedExtendedFilters;
    private List<String> interests;
    /**
     * The target type strings sit apart from the TargetValue lists above; setting one does not
     * touch the other.
     */
    private List<String> inclusiveTargetTypes;
    /**
     * excludedItemIDs and itemIDs are independent lists; an ID placed in both stays in both, since
     * no setter checks for overlap.
     */
    private List<String> excludedItemIDs;
    private List<String> itemIDs;
    private List<String> dealStates;
    /**
     * queryID takes part in hashCode and equals like any other field, so two profiles that differ
     * only in ID are unequal.
     */
    private String queryID;
    /**
     * maxPrice and minPrice are set separately and never compared, so a minimum above the maximum
     * is accepted as is.
     */
    private Integer maxPrice;
    private List<String> dealTypes;
    private List<String> brands;
    private Integer minPrice;
    private List<String> excludedCategories;
    /**
     * minPercentOff and maxPercentOff, like the price bounds, get no range check; any Integer,
     * including a negative one or null, is stored.
     */
    private Integer minPercentOff;
    /**
     * includedDealIDs and excludedDealIDs are separate lists with no shared rule between them.
     */
    private List<String> includedDealIDs;
    private Map<String, List<String>> extendedFilters;
    /**
     * primeAccessType is a single string, unlike the list-of-lists access type fields, and is
     * compared as one value.
     */
    private String primeAccessType;
    private Integer minRating;
    /**
     * expiredDealLookBackHours has no unit conversion here; the getter returns the stored number
     * unchanged.
     */
    private Integer expiredDealLookBackHours;
    private boolean primeEligibleOnly;
    private List<List<String>> enforcedAccessTypes;
    private List<String> exclusiveTargetTypes;
    private Integer maxPercentOff;
    private String toTime;
    private List<List<String>> includedAccessTypes;
    /**
     * freeShippingEligibleOnly, like primeEligibleOnly and globalEligibleOnly, is false on a new
     * profile.
     */
    private boolean freeShippingEligibleOnly;
    private String eventID;
    private List<String> excludedDealIDs;
    /**
     * includedBins holds BinNameCount values, whose own equality decides how this field compares.
     */
    private List<BinNameCount> includedBins;
    private List<String> merchantIDs;
    /**
     * expiringWithin starts null; zero is a separate stored value.
     */
    private Integer expiringWithin;
    private List<String> priceRanges;
    /**
     * dealGroups maps a string key to a string list, and it is the last field folded into hashCode
     * and checked in equals.
     */
    private Map<String, List<String>> dealGroups;

    /**
     * Accessors are plain pass-throughs: getters hand back the stored reference and setters keep
     * the caller's object. Editing a list after setting it therefore also changes what this
     * profile holds.
     */
    public Integer getTop() { return top;  }

    public void setTop(Integer top) { this.top = top; }

    public List<TargetValue> getExclusiveTargetValues() { return exclusiveTargetValues; }

    public void setExclusiveTargetValues(List<TargetValue> exclusiveTargetValues) { this.exclusiveTargetValues = exclusiveTargetValues; }

    /**
     * Getters for the primitive boolean fields use the is prefix; all other getters use get.
     */
    public boolean isGlobalEligibleOnly() { return globalEligibleOnly; }

    public void setGlobalEligibleOnly(boolean globalEligibleOnly) { this.globalEligibleOnly = globalEligibleOnly; }

    public boolean isFeaturedOnly() { return featuredOnly; }

    public void setFeaturedOnly(boolean featuredOnly) { this.featuredOnly = featuredOnly; }

    public List<String> getDiscountRanges() { return discountRanges; }

    public void setDiscountRanges(List<String> discountRanges) { this.discountRanges = discountRanges; }

    public Integer getMinDuration() { return minDuration; }

    public void setMinDuration(Integer minDuration) { this.minDuration = minDuration; }

    public List<String> getIncludedCategories() { return includedCategories; }

    public void setIncludedCategories(List<String> includedCategories) { this.includedCategories = includedCategories; }

    public List<TargetValue> getInclusiveTargetValues() { return inclusiveTargetValues; }

    public void setInclusiveTargetValues(List<TargetValue> inclusiveTargetValues) { this.inclusiveTargetValues = inclusiveTargetValues; }

    public List<List<String>> getExcludedAccessTypes() { return excludedAccessTypes; }

    public void setExcludedAccessTypes(List<List<String>> excludedAccessTypes) { this.excludedAccessTypes = excludedAccessTypes; }

    public String getFromTime() { return fromTime; }

    public void setFromTime(String fromTime) { this.fromTime = fromTime; }

    public Integer getFeaturedDealsElevationSize() { return featuredDealsElevationSize; }

    public void setFeaturedDealsElevationSize(Integer featuredDealsElevationSize) { this.featuredDealsElevationSize = featuredDealsElevationSize; }

    public Map<String, List<String>> getExcludedExtendedFilters() { return excludedExtendedFilters; }

    public void setExcludedExtendedFilters(Map<String, List<String>> excludedExtendedFilters) { this.excludedExtendedFilters = excludedExtendedFilters; }

    public List<String> getInterests() { return interests; }

    public void setInterests(List<String> interests) { this.interests = interests; }

    public List<String> getInclusiveTargetTypes() { return inclusiveTargetTypes; }

    public void setInclusiveTargetTypes(List<String> inclusiveTargetTypes) { this.inclusiveTargetTypes = inclusiveTargetTypes; }

    public List<String> getExcludedItemIDs() { return excludedItemIDs; }

    public void setExcludedItemIDs(List<String> excludedItemIDs) { this.excludedItemIDs = excludedItemIDs; }

    public List<String> getItemIDs() { return itemIDs; }

    public void setItemIDs(List<String> itemIDs) { this.itemIDs = itemIDs; }

    public List<String> getDealStates() { return dealStates; }

    public void setDealStates(List<String> dealStates) { this.dealStates = dealStates; }

    public String getQueryID() { return queryID; }

    public void setQueryID(String queryID) { this.queryID = queryID; }

    public Integer getMaxPrice() { return maxPrice; }

    public void setMaxPrice(Integer maxPrice) { this.maxPrice = maxPrice; }

    public List<String> getDealTypes() { return dealTypes; }

    public void setDealTypes(List<String> dealTypes) { this.dealTypes = dealTypes; }

    public List<String> getBrands() { return brands; }

    public void setBrands(List<String> brands) { this.brands = brands; }

    public Integer getMinPrice() { return minPrice; }

    public void setMinPrice(Integer minPrice) { this.minPrice = minPrice; }

    public List<String> getExcludedCategories() { return excludedCategories; }

    public void setExcludedCategories(List<String> excludedCategories) { this.excludedCategories = excludedCategories; }

    public Integer getMinPercentOff() { return minPercentOff; }

    public void setMinPercentOff(Integer minPercentOff) { this.minPercentOff = minPercentOff; }

    public List<String> getIncludedDealIDs() { return includedDealIDs; }

    public void setIncludedDealIDs(List<String> includedDealIDs) { this.includedDealIDs = includedDealIDs; }

    public Map<String, List<String>> getExtendedFilters() { return extendedFilters; }

    public void setExtendedFilters(Map<String, List<String>> extendedFilters) { this.extendedFilters = extendedFilters; }

    public String getPrimeAccessType() { return primeAccessType; }

    public void setPrimeAccessType(String primeAccessType) { this.primeAccessType = primeAccessType; }

    public Integer getMinRating() { return minRating; }

    public void setMinRating(Integer minRating) { this.minRating = minRating; }

    public Integer getExpiredDealLookBackHours() { return expiredDealLookBackHours; }

    public void setExpiredDealLookBackHours(Integer expiredDealLookBackHours) { this.expiredDealLookBackHours = expiredDealLookBackHours; }

    public boolean isPrimeEligibleOnly() { return primeEligibleOnly; }

    public void setPrimeEligibleOnly(boolean primeEligibleOnly) { this.primeEligibleOnly = primeEligibleOnly; }

    public List<List<String>> getEnforcedAccessTypes() { return enforcedAccessTypes; }

    public void setEnforcedAccessTypes(List<List<String>> enforcedAccessTypes) { this.enforcedAccessTypes = enforcedAccessTypes; }

    public List<String> getExclusiveTargetTypes() { return exclusiveTargetTypes; }

    public void setExclusiveTargetTypes(List<String> exclusiveTargetTypes) { this.exclusiveTargetTypes = exclusiveTargetTypes; }

    public Integer getMaxPercentOff() { return maxPercentOff; }

    public void setMaxPercentOff(Integer maxPercentOff) { this.maxPercentOff = maxPercentOff; }

    public String getToTime() { return toTime; }

    public void setToTime(String toTime) { this.toTime = toTime; }

    public List<List<String>> getIncludedAccessTypes() { return includedAccessTypes; }

    public void setIncludedAccessTypes(List<List<String>> includedAccessTypes) { this.includedAccessTypes = includedAccessTypes; }

    public boolean isFreeShippingEligibleOnly() { return freeShippingEligibleOnly; }

    public void setFreeShippingEligibleOnly(boolean freeShippingEligibleOnly) { this.freeShippingEligibleOnly = freeShippingEligibleOnly; }

    public String getEventID() { return eventID; }

    public void setEventID(String eventID) { this.eventID = eventID; }

    public List<String> getExcludedDealIDs() { return excludedDealIDs; }

    public void setExcludedDealIDs(List<String> excludedDealIDs) { this.excludedDealIDs = excludedDealIDs; }

    public List<BinNameCount> getIncludedBins() { return includedBins; }

    public void setIncludedBins(List<BinNameCount> includedBins) { this.includedBins = includedBins; }

    public List<String> getMerchantIDs() { return merchantIDs; }

    public void setMerchantIDs(List<String> merchantIDs) { this.merchantIDs = merchantIDs; }

    public Integer getExpiringWithin() { return expiringWithin; }

    public void setExpiringWithin(Integer expiringWithin) { this.expiringWithin = expiringWithin; }

    public List<String> getPriceRanges() { return priceRanges; }

    public void setPriceRanges(List<String> priceRanges) { this.priceRanges = priceRanges; }

    public Map<String, List<String>> getDealGroups() { return dealGroups;  }

    public void setDealGroups(Map<String, List<String>> dealGroups) { this.dealGroups = dealGroups; }

    public int hashCode() {
        // A new field must be added both here and in equals; a field missing from one side breaks
        // the rule that equal profiles have equal hash codes.
        return Helper.hash(
              classNameHashCode
            , this.top
            , this.exclusiveTargetValues
            , this.globalEligibleOnly
            , this.featuredOnly
            , this.discountRanges
            , this.minDuration
            , this.includedCategories
            , this.inclusiveTargetValues
            , this.excludedAccessTypes
            , this.fromTime
            , this.featuredDealsElevationSize
            , this.excludedExtendedFilters
            , this.interests
            , this.inclusiveTargetTypes
            , this.excludedItemIDs
            , this.itemIDs
            , this.dealStates
            , this.queryID
            , this.maxPrice
            , this.dealTypes
            , this.brands
            , this.minPrice
            , this.excludedCategories
            , this.minPercentOff
            , this.includedDealIDs
            , this.extendedFilters
            , this.primeAccessType
            , this.minRating
            , this.expiredDealLookBackHours
            , this.primeEligibleOnly
            , this.enforcedAccessTypes
            , this.exclusiveTargetTypes
            , this.maxPercentOff
            , this.toTime
            , this.includedAccessTypes
            , this.freeShippingEligibleOnly
            , this.eventID
            , this.excludedDealIDs
            , this.includedBins
            , this.merchantIDs
            , this.expiringWithin
            , this.priceRanges
            , this.dealGroups
        );
    }

    public boolean equals(Object other) {
        if (!(other instanceof QueryProfile))  {
            return false;
        } else {
            QueryProfile that = (QueryProfile) other;
            // Fields are compared in the same order as in hashCode, and && stops at the first
            // differing field; classNameHashCode has no part here, since the instanceof test
            // already limits the type.
            return Helper.equals(this.top, that.top)
                     && Helper.equals(this.exclusiveTargetValues, that.exclusiveTargetValues)
                     && Helper.equals(this.globalEligibleOnly, that.globalEligibleOnly)
                     && Helper.equals(this.featuredOnly, that.featuredOnly)
                     && Helper.equals(this.discountRanges, that.discountRanges)
                     && Helper.equals(this.minDuration, that.minDuration)
                     && Helper.equals(this.includedCategories, that.includedCategories)
                     && Helper.equals(this.inclusiveTargetValues, that.inclusiveTargetValues)
                     && Helper.equals(this.excludedAccessTypes, that.excludedAccessTypes)
                     && Helper.equals(this.fromTime, that.fromTime)
                     && Helper.equals(this.featuredDealsElevationSize, that.featuredDealsElevationSize)
                     && Helper.equals(this.excludedExtendedFilters, that.excludedExtendedFilters)
                     && Helper.equals(this.interests, that.interests)
                     && Helper.equals(this.inclusiveTargetTypes, that.inclusiveTargetTypes)
                     && Helper.equals(this.excludedItemIDs, that.excludedItemIDs)
                     && Helper.equals(this.itemIDs, that.itemIDs)
                     && Helper.equals(this.dealStates, that.dealStates)
                     && Helper.equals(this.queryID, that.queryID)
                     && Helper.equals(this.maxPrice, that.maxPrice)
                     && Helper.equals(this.dealTypes, that.dealTypes)
                     && Helper.equals(this.brands, that.brands)
                     && Helper.equals(this.minPrice, that.minPrice)
                     && Helper.equals(this.excludedCategories, that.excludedCategories)
                     && Helper.equals(this.minPercentOff, that.minPercentOff)
                     && Helper.equals(this.includedDealIDs, that.includedDealIDs)
                     && Helper.equals(this.extendedFilters, that.extendedFilters)
                     && Helper.equals(this.primeAccessType, that.primeAccessType)
                     && Helper.equals(this.minRating, that.minRating)
                     && Helper.equals(this.expiredDealLookBackHours, that.expiredDealLookBackHours)
                     && Helper.equals(this.primeEligibleOnly, that.primeEligibleOnly)
                     && Helper.equals(this.enforcedAccessTypes, that.enforcedAccessTypes)
                     && Helper.equals(this.exclusiveTargetTypes, that.exclusiveTargetTypes)
                     && Helper.equals(this.maxPercentOff, that.maxPercentOff)
                     && Helper.equals(this.toTime, that.toTime)
                     && Helper.equals(this.includedAccessTypes, that.includedAccessTypes)
                     && Helper.equals(this.freeShippingEligibleOnly, that.freeShippingEligibleOnly)
                     && Helper.equals(this.eventID, that.eventID)
                     && Helper.equals(this.excludedDealIDs, that.excludedDealIDs)
                     && Helper.equals(this.includedBins, that.includedBins)
                     && Helper.equals(this.merchantIDs, that.merchantIDs)
                     && Helper.equals(this.expiringWithin, that.expiringWithin)
                     && Helper.equals(this.priceRanges, that.priceRanges)
                     && Helper.equals(this.dealGroups, that.dealGroups);
        }
    }

}
