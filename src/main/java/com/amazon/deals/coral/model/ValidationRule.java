package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * One validation rule of a ValidationBehavior: which entity it checks and how. Both are free
 * strings; the RuleEntity and RuleType classes list the known names.
 */
public class ValidationRule
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ValidationRule");
    private String ruleEntity;
    private String ruleType;
    
    public String getRuleEntity() {
		return ruleEntity;
	}
    
    public void setRuleEntity(String ruleEntity) {
		this.ruleEntity = ruleEntity;
	}
    
    public String getRuleType() {
		return ruleType;
	}
    
    public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,ruleEntity
            ,ruleType);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof ValidationRule)
        {
            ValidationRule object = (ValidationRule)obj;
    
            result = Helper.equals(this.ruleEntity,object.ruleEntity)
                && Helper.equals(this.ruleType,object.ruleType);
        }
    
        return result;
    }
}
