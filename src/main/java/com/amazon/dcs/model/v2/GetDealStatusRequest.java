package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

/**
 * Operation request object for GetDealStatus API
 * This request will be used to get deal status
 *
 */
public class GetDealStatusRequest extends AbstractDealRequest {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.GetDealStatusRequest");

    /**
     * Extended attributes requested by client
     */
    private List<String> extendedAttributes;

    /**
     * Whether deal group metadata is needed
     */
    private boolean needDealGroupMetadata;

    /**
     * Size of response
     */
    private String responseSize;

    /**
     * list of deal targets to query
     */
    private List<com.amazon.dcs.model.DealTarget> dealTargets;

    /**
     * Size of the item response
     */
    private String itemResponseSize;

    /**
     * Getter for requested attributes
     * @return list of requested extended attributes
     */
    public List<String> getExtendedAttributes() {
        return this.extendedAttributes;
    }

    /**
     * Sets list of extended attributes
     * @param extendedAttributes - list of client requested attributes
     */
    public void setExtendedAttributes(List<String> extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    /**
     * @return the needDealGroupMetadata
     */
    public boolean isNeedDealGroupMetadata() {
        // needDealGroupMetadata is a primitive boolean and is false until set. Unlike the object
        // fields, it has no unset state.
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
     * @return the responseSize
     */
    public String getResponseSize() {
        return this.responseSize;
    }

    /**
     * @param responseSize the responseSize to set
     */
    public void setResponseSize(String responseSize) {
        this.responseSize = responseSize;
    }

    /**
     * @return the dealTargets
     */
    public List<com.amazon.dcs.model.DealTarget> getDealTargets() {
        // The list is typed with the base com.amazon.dcs.model.DealTarget, so it accepts both base
        // targets and v2 DealTarget instances. It is stored by reference, not copied.
        return this.dealTargets;
    }

    /**
     * @param dealTargets the dealTargets to set
     */
    public void setDealTargets(List<com.amazon.dcs.model.DealTarget> dealTargets) {
        this.dealTargets = dealTargets;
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
        // The list fields hash by content and are held by reference. Changing a list after setting
        // it changes this hash. Every field here must also be compared in equals.
        return Helper.hash(super.hashCode(), classNameHashCode, this.extendedAttributes, this.needDealGroupMetadata, this.responseSize, this.dealTargets, this.itemResponseSize);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;
        // Base request fields are compared first through super.equals. GetDealsRequest is a
        // sibling class, so the two never compare equal even with matching content.
        if(object instanceof GetDealStatusRequest) {
            final GetDealStatusRequest getDealStatusRequest = (GetDealStatusRequest) object;
            isEqual = super.equals(object) &&
                      Helper.equals(this.extendedAttributes, getDealStatusRequest.extendedAttributes) &&
                      Helper.equals(this.needDealGroupMetadata, getDealStatusRequest.needDealGroupMetadata) &&
                      Helper.equals(this.responseSize, getDealStatusRequest.responseSize) &&
                      Helper.equals(this.dealTargets, getDealStatusRequest.dealTargets) &&
                      Helper.equals(this.itemResponseSize, getDealStatusRequest.itemResponseSize);
        }
        return isEqual;
    }
}
