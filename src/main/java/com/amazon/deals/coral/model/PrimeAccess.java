/*
 * Couples an access type string with a long access duration. Equality needs both to match and
 * hashCode mixes both after the class name hash, so the two stay consistent.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class PrimeAccess {
    
    public String getAccessType() {
        return accessType;
    }
    
    /**
     * Any string or null is stored; nothing restricts it to the PrimeAccessType constants.
     */
    public void setAccessType( final String accessType ) {
        this.accessType = accessType;
    }
    
    /**
     * Returns 0 until set; no unit or range is enforced here.
     */
    public long getAccessDuration() {
        return accessDuration;
    }
    
    public void setAccessDuration( final long accessDuration ) {
        this.accessDuration = accessDuration;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            classNameHashCode,
            accessType,
            accessDuration
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        return (
            that instanceof PrimeAccess &&
                Helper.equals( accessType, ((PrimeAccess) that).accessType ) &&
                Helper.equals( accessDuration, ((PrimeAccess) that).accessDuration )
        );
    }
    
    private String accessType;
    private long accessDuration;
    
    private static final int classNameHashCode = Helper.hash(PrimeAccess.class.getCanonicalName());
}
