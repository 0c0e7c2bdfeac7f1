package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.dcs.model.DealDetails;
import com.amazon.dcs.model.DealGroupDetails;
import com.amazon.dcs.model.DealStatus;

import java.util.Map;

/**
 * This class defines Get dealstatus response for v2 API
 *
 */
public class GetDealStatusResponse extends AbstractDealResponse {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.GetDealStatusResponse");

    /**
     * mapping between deal key and dealstatus
     */
    private Map<String, DealStatus> dealStatus;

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
     * Returns the dealstatus mapping for clients
     * @return the dealstatus mapping corresponding to multiple dealtargets
     */
    public Map<String, DealStatus> getDealStatus(){
        // Returned as stored, not a copy. Edits made through this map change the response's
        // hashCode and equals.
        return this.dealStatus;
    }

    /**
     * Sets the dealstatus mapping
     * @param dealStatus the dealstatus to set
     */
    public void setDealStatus(Map<String, DealStatus> dealStatus){
        this.dealStatus = dealStatus;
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
     * Returns the deal details
     * @return the deal details
     */
    public Map<String, DealDetails> getDealDetails(){
        return this.dealDetails;
    }

    /**
     * Sets the deal details mapping
     * @param dealDetails the deal details mapping
     */
    public void setDealDetails(Map<String, DealDetails> dealDetails){
        this.dealDetails = dealDetails;
    }

    @Override
    public int hashCode() {
        // The super hash carries customResponseAttributes. These four fields must match the four
        // compared in equals.
        return Helper.hash(super.hashCode(), classNameHashCode, this.dealStatus, this.responseMetadata, this.dealGroupMetadata, this.dealDetails);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;

        // GetDealsResponse has nearly the same fields but is a sibling class, so the two never
        // compare equal even with identical content.
        if (object instanceof GetDealStatusResponse) {
            final GetDealStatusResponse getDealsResponse = (GetDealStatusResponse) object;
            isEqual = super.equals(object) &&
                      Helper.equals(this.dealStatus, getDealsResponse.dealStatus) &&
                      Helper.equals(this.responseMetadata, getDealsResponse.responseMetadata) &&
                      Helper.equals(this.dealGroupMetadata, getDealsResponse.dealGroupMetadata) &&
                      Helper.equals(this.dealDetails, getDealsResponse.dealDetails);
        }
        return isEqual;
    }

}
