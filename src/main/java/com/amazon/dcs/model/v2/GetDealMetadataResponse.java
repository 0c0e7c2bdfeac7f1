package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;
import java.util.Map;

/**
 * This class defines Get deal metadata response for v2 API
 *
 */
public class GetDealMetadataResponse extends AbstractDealResponse {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.GetDealMetadataResponse");

    /**
     * Category which contains deal items
     */
    private Map<String, List<String>> dealsByCategory;

    /**
     * list of featured deals
     */
    private List<String> featuredDeals;

    /**
     * Sorted deal id list
     */
    private List<String> sortedDealIDs;

    /**
     * Mapping between deals and their states
     */
    private Map<String, List<String>> dealsByState;

    /**
     * Metadata associated with response
     */
    private com.amazon.dcs.model.ResponseMetadata responseMetadata;

    /**
     * Binning returned to the client
     */
    private Map<String, Map<String, Long>> binning;

    /**
     * Number of selected deals
     */
    private int selectedDealsCount;

    /**
     * Mapping between dealIDs and their types
     */
    private Map<String, List<String>> dealsByType;

    /**
     * Current page fetched from DCS for pagination
     */
    private Integer page;

    /**
     * List of dealIDs associated with the prime access type
     */
    private Map<String, List<String>> dealsByAccessType;

    /**
     * Returns the category containing the list of all deal keys
     * @return the category containing the list of deal keys
     */
    public Map<String, List<String>> getDealsByCategory() {
        // Maps and lists are stored and returned by reference, not copied. Mutating one after it
        // is set changes this response's hashCode and equals results, which matters if the
        // response is kept in a hashed collection.
        return this.dealsByCategory;
    }

    /**
     * Sets the category containing the list of all deal keys
     * @param dealsByCategory the category containing the list of deal keys
     */
    public void setDealsByCategory(Map<String, List<String>> dealsByCategory) {
        this.dealsByCategory = dealsByCategory;
    }

    /**
     * Returns the featured deals
     * @return the featured deals
     */
    public List<String> getFeaturedDeals() {
        return this.featuredDeals;
    }

    /**
     * Sets the featured deals
     * @param featuredDeals the featured deals
     */
    public void setFeaturedDeals(List<String> featuredDeals) {
        this.featuredDeals = featuredDeals;
    }

    /**
     * Gets sorted deal IDs
     * @return deal IDs
     */
    public List<String> getSortedDealIDs() {
        // List equality depends on order, so the same IDs in a different order make two responses
        // unequal.
        return this.sortedDealIDs;
    }

    /**
     * @param sortedDealIDs the sortedDealIDs to set
     */
    public void setSortedDealIDs(List<String> sortedDealIDs) {
        this.sortedDealIDs = sortedDealIDs;
    }

    /**
     * Gets deals by state category
     * @return dealsByState
     */
    public Map<String, List<String>> getDealsByState() {
        return this.dealsByState;
    }

    /**
     *  @param dealsByState the dealsByState to set
     */
    public void setDealsByState(Map<String, List<String>> dealsByState) {
        this.dealsByState = dealsByState;
    }

    /**
     * Get the responseMetadata
     * @return responseMetadata
     */
    public com.amazon.dcs.model.ResponseMetadata getResponseMetadata() {
        return this.responseMetadata;
    }

    /**
     * Set responseMetadata
     * @param responseMetadata the responseMetadata to set
     */
    public void setResponseMetadata(com.amazon.dcs.model.ResponseMetadata responseMetadata) {
        this.responseMetadata = responseMetadata;
    }

    /**
     * @return binning
     */
    public Map<String, Map<String, Long>> getBinning() {
        return this.binning;
    }

    /**
     * @param binning the binning to be set
     */
    public void setBinning(Map<String, Map<String, Long>> binning) {
        this.binning = binning;
    }

    /**
     * Gets the selectedDealsCount
     * @return selectedDealsCount
     */
    public int getSelectedDealsCount() {
        // selectedDealsCount is a primitive int and reads 0 when never set, so an unset count and
        // a real zero look the same. page, by contrast, is an Integer and stays null until set.
        return this.selectedDealsCount;
    }

    /**
     * Sets the selectedDealsCount
     * @param selectedDealsCount number of selected deals
     */
    public void setSelectedDealsCount(int selectedDealsCount) {
        this.selectedDealsCount = selectedDealsCount;
    }

    /**
     * Gets the "dealsByType"
     * @return dealsByType
     */
    public Map<String, List<String>> getDealsByType() {
        return dealsByType;
    }

    /**
     * Sets the "dealsByType"
     * @param dealsByType
     */
    public void setDealsByType(Map<String, List<String>> dealsByType) {
        this.dealsByType = dealsByType;
    }

    /**
     * Returns the page value sent from server
     * @return page
     */
    public Integer getPage() {
        return this.page;
    }

    /**
     * Sets the page value
     * @param page page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Gets the mapping between dealID and prime access type
     * @return dealsByAccessType
     */
    public Map<String, List<String>> getDealsByAccessType() {
        return this.dealsByAccessType;
    }

    /**
     * Sets the mapping between dealID and prime access type
     * @param dealsByAccessType
     */
    public void setDealsByAccessType(Map<String, List<String>> dealsByAccessType) {
        this.dealsByAccessType = dealsByAccessType;
    }

    /**
     *Returns hashCode
     */
    @Override
    public int hashCode() {
        // Twelve values go in: the super hash, the class seed and ten fields. Those ten must match
        // the ten compared in equals; a field added to the class needs both places.
        return Helper.hash(super.hashCode(), classNameHashCode, this.dealsByCategory, this.featuredDeals, this.sortedDealIDs, this.dealsByState, this.responseMetadata, this.binning, this.selectedDealsCount, this.dealsByType, this.page, this.dealsByAccessType);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;
        // super.equals checks customResponseAttributes first. && then stops at the first field
        // that differs.
        if (object instanceof GetDealMetadataResponse) {
            final GetDealMetadataResponse getDealMetadataResponse = (GetDealMetadataResponse) object;
            isEqual = super.equals(object) &&
                      Helper.equals(this.dealsByCategory, getDealMetadataResponse.dealsByCategory) &&
                      Helper.equals(this.featuredDeals, getDealMetadataResponse.featuredDeals) &&
                      Helper.equals(this.sortedDealIDs, getDealMetadataResponse.sortedDealIDs) &&
                      Helper.equals(this.dealsByState, getDealMetadataResponse.dealsByState) &&
                      Helper.equals(this.responseMetadata, getDealMetadataResponse.responseMetadata) &&
                      Helper.equals(this.binning, getDealMetadataResponse.binning) &&
                      Helper.equals(this.selectedDealsCount, getDealMetadataResponse.selectedDealsCount) &&
                      Helper.equals(this.dealsByType, getDealMetadataResponse.dealsByType) &&
                      Helper.equals(this.page, getDealMetadataResponse.page) &&
                      Helper.equals(this.dealsByAccessType, getDealMetadataResponse.dealsByAccessType);
        }
        return isEqual;
    }

}
