/*
 * String constants for deal access kinds, from Prime-only and app-only variants to giveaway deals.
 * values() exposes all seven in declaration order, and the throwing constructor prevents
 * instances.
 */
package com.amazon.deals.coral.model;

public class AccessType {

    public static final String PRIME_ONLY_LD = "PRIME_ONLY_LD";

    public static final String PRIME_ONLY_BD = "PRIME_ONLY_BD";

    public static final String PRIME_EARLY_ACCESS = "PRIME_EARLY_ACCESS";

    public static final String PRIME_ONLY_DOTD = "PRIME_ONLY_DOTD";

    public static final String APP_ONLY_LD = "APP_ONLY_LD";

    public static final String APP_EARLY_ACCESS = "APP_EARLY_ACCESS";

    public static final String GIVEAWAY_DEAL = "GIVEAWAY_DEAL";

    /**
     * The order here is the order values() returns; a constant added above but not listed here
     * will be missing from values().
     */
    private static final String[] values = { PRIME_ONLY_LD, PRIME_ONLY_BD, PRIME_EARLY_ACCESS, PRIME_ONLY_DOTD,
                                                            APP_ONLY_LD, APP_EARLY_ACCESS, GIVEAWAY_DEAL };

    private AccessType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
