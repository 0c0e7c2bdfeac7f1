/*
 * Three String constants for waitlist chance; the class cannot be instantiated.
 */
package com.amazon.dcs.model;

public final class WaitlistChance
{
    public static final String GOOD = "GOOD";
    public static final String POOR = "POOR";
    public static final String FAIR = "FAIR";

    private WaitlistChance()
    {
    }
}
