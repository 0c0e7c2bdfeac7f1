/*
 * Extends ManagementBehavior with a list of ValidationRule. Equality needs the base equals and the
 * two lists to match under Helper.equals, and the hash combines the base hash, the class seed and
 * the list.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class ValidationBehavior extends ManagementBehavior
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ValidationBehavior");
    private List<ValidationRule> validations;
    
    public List<ValidationRule> getValidations() {
		return validations;
	}
    
    public void setValidations(List<ValidationRule> validations) {
		// The list is stored by reference, not copied, so adding or removing rules through the
		// caller's list changes this object's equality and hash.
		this.validations = validations;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(super.hashCode()
            ,classNameHashCode
            ,validations);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof ValidationBehavior)
        {
            ValidationBehavior object = (ValidationBehavior)obj;
    
            result = super.equals(obj)
                && Helper.equals(this.validations,object.validations);
        }
    
        return result;
    }
}
