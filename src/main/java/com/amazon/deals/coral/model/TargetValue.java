/*
 * Holds a name and a value string behind plain getters and setters, and bases equality and hashing
 * on both fields together through Helper, so two instances match only when Helper finds both
 * fields equal.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * One value of a target. The name is a free string; the TargetValueName class lists the known
 * names.
 */
public class TargetValue
{
    /**
     * Mixed into every hashCode, so a TargetValue's hash depends on its class name as well as on
     * its two fields.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.TargetValue");
    private String name;
    private String value;
    
    public String getName() {
		return name;
	}
    
    public void setName(String name) {
		this.name = name;
	}
    
    public String getValue() {
		return value;
	}
    
    public void setValue(String value) {
		this.value = value;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,name
            ,value);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof TargetValue)
        {
            TargetValue object = (TargetValue)obj;
    
            result = Helper.equals(this.name,object.name)
                && Helper.equals(this.value,object.value);
        }
    
        return result;
    }
}
