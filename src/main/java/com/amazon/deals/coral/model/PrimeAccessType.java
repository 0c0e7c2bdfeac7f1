/*
 * Holds four string constants, each spelled the same as its field name; the private constructor
 * below keeps the holder from being instantiated.
 */
package com.amazon.deals.coral.model;

/**
 * <div>The prime access offer attribute types.</div>
 */
public final class PrimeAccessType {
    
    private PrimeAccessType() {
    }
    
    public static final String PRIME_EARLY_ACCESS = "PRIME_EARLY_ACCESS";
    
    public static final String PRIME_ONLY_DOTD = "PRIME_ONLY_DOTD";
    
    public static final String PRIME_ONLY_LD = "PRIME_ONLY_LD";
    
    public static final String NO_PRIME_ACCESS = "NO_PRIME_ACCESS";
}
