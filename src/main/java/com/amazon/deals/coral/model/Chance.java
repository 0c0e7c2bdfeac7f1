/*
 * String constants for three chance levels, POOR, FAIR and GOOD; never instantiated.
 */
package com.amazon.deals.coral.model;

public class Chance {

    public static final String POOR = "POOR";

    public static final String FAIR = "FAIR";

    public static final String GOOD = "GOOD";

    private Chance() {
        // Prevent instantiation.
    }
}
