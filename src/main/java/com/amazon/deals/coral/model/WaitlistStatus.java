package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * A customer's place on a deal's waitlist. The chance is a free string; the Chance class lists the
 * known names.
 */
public class WaitlistStatus
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.WaitlistStatus");
    private String chance;
    /**
     * 0 when unset, the same as an explicit 0.
     */
    private long position;
    
    public String getChance() {
		return chance;
	}
    
    public void setChance(String chance) {
		this.chance = chance;
	}
    
    public long getPosition() {
		return position;
	}
    
    public void setPosition(long position) {
		this.position = position;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,chance
            ,position);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof WaitlistStatus)
        {
            WaitlistStatus object = (WaitlistStatus)obj;
    
            result = Helper.equals(this.chance,object.chance)
                && Helper.equals(this.position,object.position);
        }
    
        return result;
    }
}
