package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.math.BigDecimal;

/**
 * An amount of money in one currency. The currency code is a free string; nothing here checks it.
 */
public class Price
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Price");
    /**
     * BigDecimal equality counts the scale, so 1.0 and 1.00 are unequal amounts here.
     */
    private BigDecimal amount;
    private String currencyCode;
    
    public BigDecimal getAmount() {
		return amount;
	}
    
    public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
    
    public String getCurrencyCode() {
		return currencyCode;
	}
    
    public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode
            ,amount
            ,currencyCode);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof Price)
        {
            Price object = (Price)obj;
    
            result = Helper.equals(this.amount,object.amount)
                && Helper.equals(this.currencyCode,object.currencyCode);
        }
    
        return result;
    }
}
