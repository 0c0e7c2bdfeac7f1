/*
 * A mutable status snapshot: a state string, a nested WaitlistStatus, a version id, a claimed
 * percentage held as a double, and a Date. equals and hashCode use all five fields in the same
 * order, so changing any one of them after the object is placed in a hash-based collection changes
 * where it belongs.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Date;

public class Status
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Status");
    private String state;
    private WaitlistStatus waitlistStatus;
    private String versionID;
    private double percentClaimed;
    private Date msToExpiry;
    
    public String getState() {
		return state;
	}
    
    /**
     * Stored as given; State names some strings, but this setter accepts any value.
     */
    public void setState(String state) {
		this.state = state;
	}
    
    public WaitlistStatus getWaitlistStatus() {
		return waitlistStatus;
	}
    
    public void setWaitlistStatus(WaitlistStatus waitlistStatus) {
		this.waitlistStatus = waitlistStatus;
	}
    
    public String getVersionID() {
		return versionID;
	}
    
    public void setVersionID(String versionID) {
		this.versionID = versionID;
	}
    
    public double getPercentClaimed() {
		return percentClaimed;
	}
    
    /**
     * No range, such as 0 to 100, is enforced; the value is stored exactly as passed.
     */
    public void setPercentClaimed(double percentClaimed) {
		this.percentClaimed = percentClaimed;
	}
    
    public Date getMsToExpiry() {
		return msToExpiry;
	}
    
    /**
     * Date is mutable, and the getter and setter pass the same reference through, so a caller that
     * changes that Date later also changes this object's equality and hash.
     */
    public void setMsToExpiry(Date msToExpiry) {
		this.msToExpiry = msToExpiry;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,state
            ,waitlistStatus
            ,versionID
            ,percentClaimed
            ,msToExpiry);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof Status)
        {
            Status object = (Status)obj;
    
            // The comparison goes field by field in declaration order and stops at the first
            // mismatch.
            result = Helper.equals(this.state,object.state)
                && Helper.equals(this.waitlistStatus,object.waitlistStatus)
                && Helper.equals(this.versionID,object.versionID)
                && Helper.equals(this.percentClaimed,object.percentClaimed)
                && Helper.equals(this.msToExpiry,object.msToExpiry);
        }
    
        return result;
    }
}
