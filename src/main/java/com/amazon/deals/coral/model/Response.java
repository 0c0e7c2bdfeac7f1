/*
 * Abstract base for responses that holds a ResponseSummary. Equality here only checks that the
 * other object is a Response and that the summaries match, and hashCode mixes the class name hash
 * with the summary, so the two agree.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class Response {

    public ResponseSummary getSummary()  {
        return summary;
    }

    public void setSummary( final ResponseSummary summary )  {
        this.summary  = summary;
    }


    @Override public int hashCode()  {
        return Helper.hash(
        
                // THIS CLASS
                classNameHashCode,
                summary
            );
    }


    @Override public boolean equals( final Object that )  {
        return ( 
            
            // THIS CLASS
            ( that instanceof Response )
            && Helper.equals( summary, ( (Response) that ).summary )
        );
    }

    
    /**
     * Null until setSummary is called.
     */
    private ResponseSummary summary;
    
    
    private static final int classNameHashCode  = Helper.hash( Response.class.getCanonicalName() );
    
    
}
