package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Names one deal by its ID in a deals request. Equality and hash rest on dealID alone.
 */
public class DealTarget
{
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.DealTarget");
    private String dealID;

    public DealTarget()
    {
    }

    public String getDealID()
    {
        return dealID;
    }

    public void setDealID(String dealID)
    {
        this.dealID = dealID;
    }

    public int hashCode()
    {
        return Helper.hash(classNameHashCode, dealID);
    }

    public boolean equals(Object other)
    {
        boolean result = false;
        if (other instanceof DealTarget) {
            DealTarget that = (DealTarget)other;
            result = Helper.equals(dealID, that.dealID);
        }

        return result;
    }
}
