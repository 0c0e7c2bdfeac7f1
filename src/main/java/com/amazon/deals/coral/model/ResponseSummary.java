/*
 * An abstract base whose equality looks at no fields: any two ResponseSummary instances compare
 * equal, and all of them share one hash built only from the class-name seed.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class ResponseSummary
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ResponseSummary");

    @Override
    public int hashCode()
    {
        return Helper.hash(classNameHashCode);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof ResponseSummary)
        {
            result = true;
        }
    
        return result;
    }
}
