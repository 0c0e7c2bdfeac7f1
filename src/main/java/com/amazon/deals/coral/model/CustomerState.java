/*
 * String constants for customer states such as INCART, INWAITLIST, CLAIMED and EXPIRED; the class
 * cannot be instantiated.
 */
package com.amazon.deals.coral.model;

public class CustomerState {

    public static final String INCART = "INCART";

    public static final String PENDINGATC = "PENDINGATC";

    public static final String NONE = "NONE";

    public static final String CLAIMED = "CLAIMED";

    public static final String INWAITLIST = "INWAITLIST";

    public static final String EXPIRED = "EXPIRED";

    private CustomerState() {
        // Prevent instantiation.
    }
}
