/*
 * Holds four maps from string keys to string lists on top of the fields inherited from
 * AbstractDealResponse, each reached through a plain getter and setter. hashCode and equals first
 * take in the superclass result and then these four maps. Two responses therefore match only when
 * both the inherited part and all four maps match.
 */
package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;
import java.util.Map;

public class IsDealResponse extends AbstractDealResponse {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.IsDealResponse");
    /**
     * Each map starts null until its setter runs. The setters keep the caller's map itself, so
     * later edits to that map change what this response holds and what hashCode and equals see.
     */
    private Map<String, List<String>> dealsByState;
    private Map<String, List<String>> dealsByTarget;
    private Map<String, List<String>> dealItems;
    private Map<String, List<String>> dealsByType;

    public Map<String, List<String>> getDealsByState() { return dealsByState;  }

    public void setDealsByState(Map<String, List<String>> dealsByState) { this.dealsByState = dealsByState; }

    public Map<String, List<String>> getDealsByTarget() { return dealsByTarget; }

    public void setDealsByTarget(Map<String, List<String>> dealsByTarget) { this.dealsByTarget = dealsByTarget; }

    public Map<String, List<String>> getDealItems() { return dealItems; }

    public void setDealItems(Map<String, List<String>> dealItems) { this.dealItems = dealItems; }

    public Map<String, List<String>> getDealsByType() { return dealsByType; }

    public void setDealsByType(Map<String, List<String>> dealsByType) { this.dealsByType = dealsByType; }

    @Override
    public int hashCode() {
        return Helper.hash(super.hashCode(), classNameHashCode
            , this.dealsByState
            , this.dealsByTarget
            , this.dealItems
            , this.dealsByType
        );
    }

    @Override
    public boolean equals(Object other) {
        // Because the test is instanceof, a null argument returns false and a subclass instance
        // can still compare equal.
        if (!(other instanceof IsDealResponse))  {
            return false;
        } else {
            IsDealResponse that = (IsDealResponse) other;
            return super.equals(other) &&  Helper.equals(this.dealsByState, that.dealsByState)
                     && Helper.equals(this.dealsByTarget, that.dealsByTarget)
                     && Helper.equals(this.dealItems, that.dealItems)
                     && Helper.equals(this.dealsByType, that.dealsByType);
        }
    }

}
