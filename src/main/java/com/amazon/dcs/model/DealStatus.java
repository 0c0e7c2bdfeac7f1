/*
 * Describes the state of a whole deal: coupon counters, timing values, a state string and a
 * validity flag, plus a map from String keys to per-item DealItemStatus objects. It is a mutable
 * bean with no logic of its own. The setters store what they are given, and hashCode and equals
 * cover all ten fields through Helper, including the nested map.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Map;

public class DealStatus
{
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.DealStatus");
    /**
     * The setter keeps the caller's map itself, so adding or changing entries afterwards changes
     * this object's hashCode and equals.
     */
    private Map<String, DealItemStatus> dealItemStatus;
    private long claimedCouponCount;
    private long lastUpdated;
    /**
     * A plain String, so any text is accepted; the DealState constants are not enforced here.
     */
    private String dealState;
    private long msToStart;
    private long msCacheTtl;
    /**
     * Stored separately from the two coupon counts and not recomputed from them.
     */
    private int percentClaimed;
    private long msToEnd;
    private long totalCouponCount;
    /**
     * Defaults to false, so a DealStatus built without calling setIsValid reads as not valid.
     */
    private boolean isValid;

    public DealStatus()
    {
    }

    public Map<String, DealItemStatus> getDealItemStatus()
    {
        return dealItemStatus;
    }

    public void setDealItemStatus(Map<String, DealItemStatus> dealItemStatus)
    {
        this.dealItemStatus = dealItemStatus;
    }

    public long getClaimedCouponCount()
    {
        return claimedCouponCount;
    }

    public void setClaimedCouponCount(long claimedCouponCount)
    {
        this.claimedCouponCount = claimedCouponCount;
    }

    public long getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public String getDealState()
    {
        return dealState;
    }

    public void setDealState(String dealState)
    {
        this.dealState = dealState;
    }

    public long getMsToStart()
    {
        return msToStart;
    }

    public void setMsToStart(long msToStart)
    {
        this.msToStart = msToStart;
    }

    public long getMsCacheTtl()
    {
        return msCacheTtl;
    }

    public void setMsCacheTtl(long msCacheTtl)
    {
        this.msCacheTtl = msCacheTtl;
    }

    public int getPercentClaimed()
    {
        return percentClaimed;
    }

    public void setPercentClaimed(int percentClaimed)
    {
        this.percentClaimed = percentClaimed;
    }

    public long getMsToEnd()
    {
        return msToEnd;
    }

    public void setMsToEnd(long msToEnd)
    {
        this.msToEnd = msToEnd;
    }

    public long getTotalCouponCount()
    {
        return totalCouponCount;
    }

    public void setTotalCouponCount(long totalCouponCount)
    {
        this.totalCouponCount = totalCouponCount;
    }

    public boolean isIsValid()
    {
        return isValid;
    }

    public void setIsValid(boolean isValid)
    {
        this.isValid = isValid;
    }

    public int hashCode()
    {
        // Hashes the map along with nine scalar fields, so an instance kept in a hash-based
        // collection should not have its map or fields changed while it is stored there.
        return Helper.hash(classNameHashCode, dealItemStatus, claimedCouponCount, lastUpdated, dealState, msToStart,
                msCacheTtl, percentClaimed, msToEnd, totalCouponCount, isValid);
    }

    public boolean equals(Object other)
    {
        boolean result = false;
        if (other instanceof DealStatus) {
            DealStatus that = (DealStatus)other;
            // Compares the map first and then the scalars, stopping at the first mismatch; a null
            // argument or an object of another type leaves result false.
            result = Helper.equals(dealItemStatus, that.dealItemStatus) && Helper.equals(claimedCouponCount, that.claimedCouponCount) && Helper.equals(lastUpdated, that.lastUpdated) && Helper.equals(dealState, that.dealState) && Helper.equals(msToStart, that.msToStart) && Helper.equals(msCacheTtl, that.msCacheTtl) && Helper.equals(percentClaimed, that.percentClaimed) && Helper.equals(msToEnd, that.msToEnd) && Helper.equals(totalCouponCount, that.totalCouponCount) && Helper.equals(isValid, that.isValid);
        }

        return result;
    }
}
