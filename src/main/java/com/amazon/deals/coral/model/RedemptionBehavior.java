/*
 * Extends ClientBehavior with a long waitlist size and five boolean flags, each read and written
 * through its own getter and setter. Nothing ties the fields together, so for instance a waitlist
 * size of 0 can sit beside isWaitlistable true. hashCode starts from the ClientBehavior hash, then
 * adds the class name hash and all six fields; equals checks the same fields in the same order
 * after the parent's equals.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class RedemptionBehavior extends ClientBehavior  {

    /**
     * Defaults to 0; negative or very large values are stored as given.
     */
    public long getWaitlistSize()  {
        return waitlistSize;
    }

    public void setWaitlistSize( final long waitlistSize )  {
        this.waitlistSize  = waitlistSize;
    }

    public boolean isIsOneClickable()  {
        return isOneClickable;
    }

    public void setIsOneClickable( final boolean isOneClickable )  {
        this.isOneClickable  = isOneClickable;
    }

    public boolean isNeedsEarlySuppression()  {
        return needsEarlySuppression;
    }

    public void setNeedsEarlySuppression( final boolean needsEarlySuppression )  {
        this.needsEarlySuppression  = needsEarlySuppression;
    }

    public boolean isNeedsCouponCounting()  {
        return needsCouponCounting;
    }

    public void setNeedsCouponCounting( final boolean needsCouponCounting )  {
        this.needsCouponCounting  = needsCouponCounting;
    }

    public boolean isIsTimeLimited()  {
        return isTimeLimited;
    }

    public void setIsTimeLimited( final boolean isTimeLimited )  {
        this.isTimeLimited  = isTimeLimited;
    }

    public boolean isIsWaitlistable()  {
        return isWaitlistable;
    }

    public void setIsWaitlistable( final boolean isWaitlistable )  {
        this.isWaitlistable  = isWaitlistable;
    }


    /**
     * Field order here matches equals; a field added to one method but not the other would let
     * equal objects hash differently.
     */
    @Override public int hashCode()  {
        return Helper.hash(
                // SUPER HASH
                super.hashCode(),
        
                // THIS CLASS
                classNameHashCode,
                waitlistSize,
                isOneClickable,
                needsEarlySuppression,
                needsCouponCounting,
                isTimeLimited,
                isWaitlistable
            );
    }


    @Override public boolean equals( final Object that )  {
        // The instanceof test guards each cast below, and the chain stops at the first mismatch,
        // so a null argument yields false.
        return ( 
            that instanceof RedemptionBehavior
            // SUPER EQUALS
            && super.equals( that )
            // THIS CLASS
            && Helper.equals( waitlistSize, ( (RedemptionBehavior) that ).waitlistSize )
            && Helper.equals( isOneClickable, ( (RedemptionBehavior) that ).isOneClickable )
            && Helper.equals( needsEarlySuppression, ( (RedemptionBehavior) that ).needsEarlySuppression )
            && Helper.equals( needsCouponCounting, ( (RedemptionBehavior) that ).needsCouponCounting )
            && Helper.equals( isTimeLimited, ( (RedemptionBehavior) that ).isTimeLimited )
            && Helper.equals( isWaitlistable, ( (RedemptionBehavior) that ).isWaitlistable )
        );
    }

    
    private long waitlistSize;
    /**
     * All five flags start false, so a fresh object reports none of these traits until a setter
     * runs.
     */
    private boolean isOneClickable;
    private boolean needsEarlySuppression;
    private boolean needsCouponCounting;
    private boolean isTimeLimited;
    private boolean isWaitlistable;
    
    
    private static final int classNameHashCode  = Helper.hash( RedemptionBehavior.class.getCanonicalName() );
    
    
}
