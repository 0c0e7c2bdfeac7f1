/*
 * Holds the string constants that name item kinds; the private constructor below keeps the holder
 * from being instantiated.
 */
package com.amazon.deals.coral.model;

public final class ItemType {
    
    private ItemType() {
    }
    
    public static final String SINGLE_ITEM = "SINGLE_ITEM";
    
    public static final String MULTI_ITEM = "MULTI_ITEM";
    
    public static final String VARIATION_ITEM = "VARIATION_ITEM";
}
