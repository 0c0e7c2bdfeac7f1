package com.amazon.dcs.model.v2;

/**
 * This class defines exclusive target values for various DCS types
 *
 */
public final class ExclusiveTargetValue {

    //Exclusive target values for IsDeal

    public static final String HOURGLASS = "HOURGLASS";
    /**
     * These are matched as plain strings, so the value counts, not the constant name.
     */
    public static final String MOBILE = "MOBILE";
    private ExclusiveTargetValue(){
    }
}
