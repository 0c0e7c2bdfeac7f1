/*
 * Extends GetDealMetadataResponse with per-key deal data: string lists keyed by percent off, maps
 * of DealDetails and DealStatus values, and one Categorization. Setters store what they are given,
 * and getters return the same references. hashCode and equals run the superclass logic first and
 * then take these four fields in declaration order.
 */
package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.dcs.model.Categorization;
import com.amazon.dcs.model.DealDetails;
import com.amazon.dcs.model.DealStatus;

import java.util.List;
import java.util.Map;

public class SelectDealsResponse extends GetDealMetadataResponse {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.SelectDealsResponse");
    private Map<String, List<String>> dealsByPercentOff;
    /**
     * dealDetails and dealStatus are separate maps with their own keys; nothing here keeps their
     * key sets in step, so one may hold a key the other lacks.
     */
    private Map<String, DealDetails> dealDetails;
    private Map<String, DealStatus> dealStatus;
    private Categorization categorization;

    public Map<String, List<String>> getDealsByPercentOff() { return dealsByPercentOff; }

    public void setDealsByPercentOff(Map<String, List<String>> dealsByPercentOff) { this.dealsByPercentOff = dealsByPercentOff; }

    public Map<String, DealDetails> getDealDetails() { return dealDetails; }

    public void setDealDetails(Map<String, DealDetails> dealDetails) { this.dealDetails = dealDetails;  }

    public Map<String, DealStatus> getDealStatus() { return dealStatus; }


    public void setDealStatus(Map<String, DealStatus> dealStatus) { this.dealStatus = dealStatus; }

    public Categorization getCategorization() { return categorization; }

    public void setCategorization(Categorization categorization) { this.categorization = categorization; }

    @Override
    public int hashCode() {
        return Helper.hash(super.hashCode(), classNameHashCode
            , this.dealsByPercentOff
            , this.dealDetails
            , this.dealStatus
            , this.categorization
        );
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SelectDealsResponse))  {
            return false;
        } else {
            SelectDealsResponse that = (SelectDealsResponse) other;
            // super.equals runs before the field checks, and && stops at the first mismatch, so a
            // differing inherited part skips the map and categorization comparisons.
            return super.equals(other) &&  Helper.equals(this.dealsByPercentOff, that.dealsByPercentOff)
                     && Helper.equals(this.dealDetails, that.dealDetails)
                     && Helper.equals(this.dealStatus, that.dealStatus)
                     && Helper.equals(this.categorization, that.categorization);
        }
    }

}
