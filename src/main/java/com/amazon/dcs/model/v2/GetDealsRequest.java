package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

/**
 * Operation request object for Get Deals API
 * This request will be used to get deals
 *
 */
public class GetDealsRequest extends AbstractDealRequest {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.GetDealsRequest");

    /**
     * Whether deal group metadata is needed
     */
    private boolean needDealGroupMetadata;

    /**
     * list of deal targets to query
     */
    private List<com.amazon.dcs.model.DealTarget> dealTargets;

    /**
     * list of extended attributes requested
     */
    private List<String> extendedAttributes;


    /**
     * Size of the item response
     */
    private String itemResponseSize;

    /**
     * @return the needDealGroupMetadata
     */
    public boolean isNeedDealGroupMetadata() {
        // needDealGroupMetadata is a primitive boolean and defaults to false, so there is no unset
        // state.
        return this.needDealGroupMetadata;
    }

    /**
     * Set the flag need deal group metadata
     * @param needDealGroupMetadata boolean value
     */
    public void setNeedDealGroupMetadata(boolean needDealGroupMetadata) {
        this.needDealGroupMetadata = needDealGroupMetadata;
    }

    /**
     * @return the dealTargets
     */
    public List<com.amazon.dcs.model.DealTarget> getDealTargets() {
        // Typed with the base DealTarget, so both base and v2 targets fit. The list is held by
        // reference, so later edits show through.
        return this.dealTargets;
    }

    /**
     * @param dealTargets the dealTargets to set
     */
    public void setDealTargets(List<com.amazon.dcs.model.DealTarget> dealTargets) {
        this.dealTargets = dealTargets;
    }

    /**
     * Get extended attributes values
     */
    public List<String> getExtendedAttributes() {
        return extendedAttributes;
    }

    /**
     * Set the extended attributes
     */
    public void setExtendedAttributes(List<String> extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    /**
     * @return the itemResponseSize
     */
    public String getItemResponseSize() {
        return this.itemResponseSize;
    }

    /**
     * @param itemResponseSize the itemResponseSize to set
     */
    public void setItemResponseSize(String itemResponseSize) {
        this.itemResponseSize = itemResponseSize;
    }

    /**
     * Overriding hashcode to provide unique hash
     */
    @Override
    public int hashCode() {
        // These four fields must stay the same set as those compared in equals. super.hashCode()
        // covers the base request fields.
        return Helper.hash(super.hashCode(), classNameHashCode, this.needDealGroupMetadata, this.dealTargets, this.extendedAttributes, this.itemResponseSize);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;
        // The base fields are checked first through super.equals, and && stops at the first
        // mismatch.
        if(object instanceof GetDealsRequest) {
            final GetDealsRequest getDealsRequest = (GetDealsRequest) object;
            isEqual = super.equals(object) &&
                      Helper.equals(this.needDealGroupMetadata, getDealsRequest.needDealGroupMetadata) &&
                      Helper.equals(this.dealTargets, getDealsRequest.dealTargets) &&
                      Helper.equals(this.extendedAttributes, getDealsRequest.extendedAttributes) &&
                      Helper.equals(this.itemResponseSize, getDealsRequest.itemResponseSize);
        }
        return isEqual;
    }
}
