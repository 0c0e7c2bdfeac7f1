package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.dcs.model.DealDetails;
import com.amazon.dcs.model.DealGroupDetails;
import com.amazon.dcs.model.DealStatus;

import java.util.Map;

/**
 * This class contains response for GetDeals API
 *
 */
public class GetDealsResponse extends AbstractDealResponse {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.GetDealsResponse");

    /**
     * Metadata associated with batch response
     */
    private com.amazon.dcs.model.ResponseMetadata responseMetadata;

    /**
     * Deal Group ID to Deal group metadata mapping
     */
    private Map<String, DealGroupDetails> dealGroupMetadata;

    /**
     * Deal details mapping
     */
    private Map<String, DealDetails> dealDetails;

    /**
     * mapping between deal key and dealstatus
     */
    private Map<String, DealStatus> dealStatus;

    /**
     * The page value of the response
     */
    private Integer page;

    /**
     * Returns the deal details
     * @return the deal details
     */
    public Map<String, DealDetails> getDealDetails(){
        // Returned as stored, not a copy. Changing the map changes this response's hashCode and
        // equals.
        return this.dealDetails;
    }

    /**
     * Sets the deal details mapping
     * @param dealDetails the deal details mapping
     */
    public void setDealDetails(Map<String, DealDetails> dealDetails){
        this.dealDetails = dealDetails;
    }

    /**
     * Returns the deal groupID to deal group metadata mapping
     * @return the deal groupID to deal group metadata mapping
     */
    public Map<String, DealGroupDetails> getDealGroupMetadata(){
        return this.dealGroupMetadata;
    }

    /**
     * Sets the deal groupID to deal group metadata mapping
     * @param dealGroupMetadata the deal groupID to deal group metadata mapping
     */
    public void setDealGroupMetadata(Map<String, DealGroupDetails> dealGroupMetadata){
        this.dealGroupMetadata = dealGroupMetadata;
    }

    /**
     * Gets the page value
     * @return page
     */
    public Integer getPage() {
        // page is an Integer and stays null until set, which is distinct from page 0.
        return page;
    }

    /**
     * Sets the page value
     * @param page page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Gets the responseMetadata
     * @return responseMetadata
     */
    public com.amazon.dcs.model.ResponseMetadata getResponseMetadata(){
        return this.responseMetadata;
    }

    /**
     * Sets the responseMetadata
     * @param responseMetadata the responsemetadata to be set
     */
    public void setResponseMetadata(com.amazon.dcs.model.ResponseMetadata responseMetadata){
        this.responseMetadata = responseMetadata;
    }

    /**
     * Returns the dealstatus mapping for clients
     * @return the dealstatus mapping corresponding to multiple dealtargets
     */
    public Map<String, DealStatus> getDealStatus(){
        return this.dealStatus;
    }

    /**
     * Sets the dealstatus mapping
     * @param dealStatus the dealstatus to set
     */
    public void setDealStatus(Map<String, DealStatus> dealStatus){
        this.dealStatus = dealStatus;
    }

    @Override
    public int hashCode() {
        // The fields are listed in a different order than declared. They must still be the same
        // five that equals compares.
        return Helper.hash(super.hashCode(), classNameHashCode, this.dealDetails, this.dealGroupMetadata, this.page, this.responseMetadata, this.dealStatus);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;

        if (object instanceof GetDealsResponse) {
            final GetDealsResponse getDealMetadataResponse = (GetDealsResponse) object;
            // super.equals compares customResponseAttributes first, then && stops at the first
            // field that differs.
            isEqual = super.equals(object) &&
                      Helper.equals(this.dealDetails, getDealMetadataResponse.dealDetails) &&
                      Helper.equals(this.dealGroupMetadata, getDealMetadataResponse.dealGroupMetadata) &&
                      Helper.equals(this.page, getDealMetadataResponse.page) &&
                      Helper.equals(this.responseMetadata, getDealMetadataResponse.responseMetadata) &&
                      Helper.equals(this.dealStatus, getDealMetadataResponse.dealStatus);
        }
        return isEqual;
    }
}
