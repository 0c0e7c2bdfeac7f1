/*
 * Pairs a type string with a list of TargetValue. Equality and hash cover both fields, so two
 * targets match only when their types match and Helper.equals accepts their lists.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class Target
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Target");
    private String type;
    /**
     * The list reference is stored and returned as is, so changes made through either side alter
     * this object's equality and hash.
     */
    private List<TargetValue> values;
    
    public String getType() {
		return type;
	}
    
    public void setType(String type) {
		this.type = type;
	}
    
    public List<TargetValue> getValues() {
		return values;
	}
    
    public void setValues(List<TargetValue> values) {
		this.values = values;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,type
            ,values);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof Target)
        {
            Target object = (Target)obj;
    
            result = Helper.equals(this.type,object.type)
                && Helper.equals(this.values,object.values);
        }
    
        return result;
    }
}
