/*
 * Adds three settings to GetDealMetadataRequest: a response size string, an item response size
 * string and a list of extended attribute names, each kept by a plain accessor pair. hashCode and
 * equals go to the superclass first and then cover these three fields. Equality therefore needs
 * both the inherited request and all three fields to match.
 */
package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class SelectDealsRequest extends GetDealMetadataRequest {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.SelectDealsRequest");
    /**
     * Both size fields are plain strings that their setters take unchecked, so any text or null is
     * kept as is; each starts null.
     */
    private String responseSize;
    private String itemResponseSize;
    private List<String> extendedAttributes;

    public String getResponseSize() {
        return responseSize;
    }

    public void setResponseSize(String responseSize) { this.responseSize = responseSize; }

    public String getItemResponseSize() { return itemResponseSize; }

    public void setItemResponseSize(String itemResponseSize) {  this.itemResponseSize = itemResponseSize; }

    public List<String> getExtendedAttributes() { return extendedAttributes;  }

    public void setExtendedAttributes(List<String> extendedAttributes) { this.extendedAttributes = extendedAttributes; }

    @Override
    public int hashCode() {
        return Helper.hash(super.hashCode(), classNameHashCode
            , this.responseSize
            , this.itemResponseSize
            , this.extendedAttributes
        );
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SelectDealsRequest))  {
            return false;
        } else {
            SelectDealsRequest that = (SelectDealsRequest) other;
            // super.equals runs first, and && stops at the first mismatch, so a differing
            // inherited part skips the field checks.
            return super.equals(other) &&  Helper.equals(this.responseSize, that.responseSize)
                     && Helper.equals(this.itemResponseSize, that.itemResponseSize)
                     && Helper.equals(this.extendedAttributes, that.extendedAttributes);
        }
    }

}
