/*
 * Adds seven coupon, waitlist and timing fields to the state kept by AbstractDealItemStatus, as a
 * mutable bean filled through setters. hashCode and equals first defer to the parent class and
 * then cover the seven fields here, so two instances are equal only if the parent's comparison
 * passes and every local field matches.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.deals.coral.model.AbstractDealItemStatus;

public class DealItemStatus extends AbstractDealItemStatus
{
    /**
     * Passed to hashCode right after super.hashCode(), so the class name also feeds the result.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.DealItemStatus");
    /**
     * Set independently of claimedCouponCount and totalCouponCount; for example, 25 claimed out of
     * 100 does not turn into 25 here unless the caller sets it.
     */
    private int percentClaimed;
    private long msCacheTtl;
    private int waitlistPosition;
    private long claimedCouponCount;
    private long lastUpdated;
    /**
     * A plain String, so any text is accepted; nothing here limits it to the WaitlistChance
     * constants.
     */
    private String waitlistChance;
    private long totalCouponCount;

    public DealItemStatus()
    {
    }

    public int getPercentClaimed()
    {
        return percentClaimed;
    }

    public void setPercentClaimed(int percentClaimed)
    {
        this.percentClaimed = percentClaimed;
    }

    public long getMsCacheTtl()
    {
        return msCacheTtl;
    }

    public void setMsCacheTtl(long msCacheTtl)
    {
        this.msCacheTtl = msCacheTtl;
    }

    public int getWaitlistPosition()
    {
        return waitlistPosition;
    }

    public void setWaitlistPosition(int waitlistPosition)
    {
        this.waitlistPosition = waitlistPosition;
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

    public String getWaitlistChance()
    {
        return waitlistChance;
    }

    public void setWaitlistChance(String waitlistChance)
    {
        this.waitlistChance = waitlistChance;
    }

    public long getTotalCouponCount()
    {
        return totalCouponCount;
    }

    public void setTotalCouponCount(long totalCouponCount)
    {
        this.totalCouponCount = totalCouponCount;
    }

    public int hashCode()
    {
        // super.hashCode() comes first so the parent's fields count too; any local field added to
        // the class must be added here and in equals.
        return Helper.hash(super.hashCode(), classNameHashCode, percentClaimed, msCacheTtl, waitlistPosition,
                claimedCouponCount, lastUpdated, waitlistChance, totalCouponCount);
    }

    public boolean equals(Object other)
    {
        boolean result = false;
        if (other instanceof DealItemStatus) {
            DealItemStatus that = (DealItemStatus)other;
            // super.equals(other) runs first and the chain stops there if it fails, so the local
            // fields are compared only when the parent already accepts the other object.
            result = super.equals(other) && Helper.equals(percentClaimed, that.percentClaimed) && Helper.equals(msCacheTtl, that.msCacheTtl) && Helper.equals(waitlistPosition, that.waitlistPosition) && Helper.equals(claimedCouponCount, that.claimedCouponCount) && Helper.equals(lastUpdated, that.lastUpdated) && Helper.equals(waitlistChance, that.waitlistChance) && Helper.equals(totalCouponCount, that.totalCouponCount);
        }

        return result;
    }
}
