/*
 * Groups six string constants, each set to its own name, and a private constructor keeps the class
 * from being created.
 */
package com.amazon.dcs.model.v2;

public final class ItemResponseSize {
    public final static String ALL = "ALL";

    public final static String DETAIL_ONLY = "DETAIL_ONLY";

    public final static String STATUS_ONLY = "STATUS_ONLY";

    public final static String NONE = "NONE";

    public final static String NO_ITEMS = "NO_ITEMS";

    public final static String DEFAULT_WITH_PREEMPTIVE_LEAKING = "DEFAULT_WITH_PREEMPTIVE_LEAKING";

    private ItemResponseSize() {
    }
}
