/*
 * String constants for the item types plus NONE; the private constructor blocks instantiation.
 */
package com.amazon.dcs.model;

public final class ItemsType
{
    public static final String SINGLE_ITEM = "SINGLE_ITEM";
    public static final String VARIATION_ITEM = "VARIATION_ITEM";
    public static final String MULTI_ITEM = "MULTI_ITEM";
    public static final String NONE = "NONE";

    private ItemsType()
    {
    }
}
