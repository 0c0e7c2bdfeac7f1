/*
 * String constants for exclusion kinds. values() returns all three in declaration order, and the
 * throwing constructor stops any instance from being made.
 */
package com.amazon.deals.coral;

public class ExclusionType {

    public static final String RETAIL = "RETAIL";

    public static final String THIRD_PARTY = "THIRD_PARTY";

    public static final String DIGITAL = "DIGITAL";

    private static final String[] values = { RETAIL, THIRD_PARTY, DIGITAL };

    private ExclusionType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
