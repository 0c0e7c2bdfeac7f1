/*
 * Extends the ManagementBehavior base with two schedule flags and a nested SchedulingAttributes.
 * equals first requires super.equals to hold, then compares the three own fields. hashCode mirrors
 * this by starting from super.hashCode, so the base class's state takes part in both.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class SchedulingBehavior extends ManagementBehavior
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.SchedulingBehavior");
    private boolean manageSchedule;
    private SchedulingAttributes schedulingAttributes;
    /**
     * A primitive boolean, so it defaults to false until it is set, just like manageSchedule.
     */
    private boolean scheduled;
    
    public boolean isManageSchedule() {
		return manageSchedule;
	}
    
    public void setManageSchedule(boolean manageSchedule) {
		this.manageSchedule = manageSchedule;
	}
    
    public SchedulingAttributes getSchedulingAttributes() {
		return schedulingAttributes;
	}
    
    public void setSchedulingAttributes(SchedulingAttributes schedulingAttributes) {
		this.schedulingAttributes = schedulingAttributes;
	}
    
    public boolean isScheduled() {
		return scheduled;
	}
    
    public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}
    
    @Override
    public int hashCode()
    {
        // The base hash goes first, then the class seed and the own fields, matching equals, which
        // also defers to the base.
        return Helper.hash(super.hashCode()
            ,classNameHashCode
            ,manageSchedule
            ,schedulingAttributes
            ,scheduled);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof SchedulingBehavior)
        {
            SchedulingBehavior object = (SchedulingBehavior)obj;
    
            // super.equals receives the original obj, so the base class applies its own type check
            // before the own fields are compared.
            result = super.equals(obj)
                && Helper.equals(this.manageSchedule,object.manageSchedule)
                && Helper.equals(this.schedulingAttributes,object.schedulingAttributes)
                && Helper.equals(this.scheduled,object.scheduled);
        }
    
        return result;
    }
}
