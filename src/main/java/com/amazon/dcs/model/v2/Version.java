/*
 * String constants naming the model versions V1, V2, V2.1 and V2.2; the private constructor blocks
 * instantiation.
 */
package com.amazon.dcs.model.v2;

public final class Version  {
    public static final String V1 = "V1";
    public static final String V2 = "V2";
    public static final String V2_1 = "V2.1";
    public static final String V2_2 = "V2.2";
    
    private Version()  {
        //Utility class; private constructor prevents instantiation
    }
}
