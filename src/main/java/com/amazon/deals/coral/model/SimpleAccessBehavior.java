/*
 * Extends AccessBehavior with one type string. Equality requires the base equals to hold and the
 * type values to match. The hash combines the base hash, the class seed and type.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class SimpleAccessBehavior extends AccessBehavior
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.SimpleAccessBehavior");
    private String type;
    
    public String getType() {
		return type;
	}
    
    /**
     * Any string is accepted, including null; no fixed set of values is enforced here.
     */
    public void setType(String type) {
		this.type = type;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(super.hashCode()
            ,classNameHashCode
            ,type);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof SimpleAccessBehavior)
        {
            SimpleAccessBehavior object = (SimpleAccessBehavior)obj;
    
            result = super.equals(obj)
                && Helper.equals(this.type,object.type);
        }
    
        return result;
    }
}
