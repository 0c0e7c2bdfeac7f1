/*
 * A mutable value object for a time frame, given as start and end strings, plus a preferred
 * duration in minutes. equals and hashCode both use all three fields, so two objects with the same
 * strings and the same minute count are interchangeable as map keys.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class SchedulingAttributes
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.SchedulingAttributes");
    /**
     * Start and end stay raw strings: nothing here parses them or checks that the start comes
     * before the end.
     */
    private String timeFrameStart;
    private String timeFrameEnd;
    /**
     * A primitive int, so an object whose setter was never called reports 0 rather than null.
     */
    private int preferredDurationInMinutes;
    
    public String getTimeFrameStart() {
		return timeFrameStart;
	}
    
    public void setTimeFrameStart(String timeFrameStart) {
		this.timeFrameStart = timeFrameStart;
	}
    
    public String getTimeFrameEnd() {
		return timeFrameEnd;
	}
    
    public void setTimeFrameEnd(String timeFrameEnd) {
		this.timeFrameEnd = timeFrameEnd;
	}
    
    public int getPreferredDurationInMinutes() {
		return preferredDurationInMinutes;
	}
    
    public void setPreferredDurationInMinutes(int preferredDurationInMinutes) {
		this.preferredDurationInMinutes = preferredDurationInMinutes;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,timeFrameStart
            ,timeFrameEnd
            ,preferredDurationInMinutes);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof SchedulingAttributes)
        {
            SchedulingAttributes object = (SchedulingAttributes)obj;
    
            // The fields are compared in declaration order, and the check stops at the first
            // mismatch.
            result = Helper.equals(this.timeFrameStart,object.timeFrameStart)
                && Helper.equals(this.timeFrameEnd,object.timeFrameEnd)
                && Helper.equals(this.preferredDurationInMinutes,object.preferredDurationInMinutes);
        }
    
        return result;
    }
}
