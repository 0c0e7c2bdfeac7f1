/*
 * A mutable value object that carries five string identifiers for one response item. Two instances
 * are equal when Helper.equals accepts every pair of matching fields. hashCode feeds the same five
 * fields, after a per-class seed, into Helper.hash, so the two methods use the same state.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ResponseItem
{
    /**
     * Computed once from the fully qualified class name, so every instance starts its hash from
     * the same constant, taken from a different string than the seeds of the other model classes.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ResponseItem");
    private String promotionID;
    private String exlusionID;
    private String pricingID;
    private String itemID;
    private String quantityLimitID;
    
    public String getPromotionID() {
		return promotionID;
	}
    
    public void setPromotionID(String promotionID) {
		this.promotionID = promotionID;
	}
    
    public String getExlusionID() {
		return exlusionID;
	}
    
    public void setExlusionID(String exlusionID) {
		this.exlusionID = exlusionID;
	}
    
    public String getPricingID() {
		return pricingID;
	}
    
    public void setPricingID(String pricingID) {
		this.pricingID = pricingID;
	}
    
    public String getItemID() {
		return itemID;
	}
    
    public void setItemID(String itemID) {
		this.itemID = itemID;
	}
    
    public String getQuantityLimitID() {
		return quantityLimitID;
	}
    
    public void setQuantityLimitID(String quantityLimitID) {
		this.quantityLimitID = quantityLimitID;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,promotionID
            ,exlusionID
            ,pricingID
            ,itemID
            ,quantityLimitID);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        // The instanceof test admits subclasses and rejects null, so equals(null) returns false
        // without touching any field.
        if (obj instanceof ResponseItem)
        {
            ResponseItem object = (ResponseItem)obj;
    
            // The && chain stops at the first field that differs, checking them in declaration
            // order.
            result = Helper.equals(this.promotionID,object.promotionID)
                && Helper.equals(this.exlusionID,object.exlusionID)
                && Helper.equals(this.pricingID,object.pricingID)
                && Helper.equals(this.itemID,object.itemID)
                && Helper.equals(this.quantityLimitID,object.quantityLimitID);
        }
    
        return result;
    }
}
