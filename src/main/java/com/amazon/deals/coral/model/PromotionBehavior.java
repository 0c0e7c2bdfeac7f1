/*
 * Management behavior pairing a Promotion with a flag about managing it; hashCode and equals defer
 * to ManagementBehavior first, then add the class name hash, promotion and the flag in matching
 * order.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class PromotionBehavior extends ManagementBehavior {
    
    public Promotion getPromotion() {
        return promotion;
    }
    
    public void setPromotion( final Promotion promotion ) {
        this.promotion = promotion;
    }
    
    public boolean isManagePromotion() {
        return managePromotion;
    }
    
    public void setManagePromotion( final boolean managePromotion ) {
        this.managePromotion = managePromotion;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            super.hashCode(),
            classNameHashCode,
            promotion,
            managePromotion
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        // The instanceof test guards the casts below, so a null or unrelated argument returns
        // false instead of throwing.
        return (
            that instanceof PromotionBehavior &&
                super.equals( that ) &&
                Helper.equals( promotion, ((PromotionBehavior) that).promotion ) &&
                Helper.equals( managePromotion, ((PromotionBehavior) that).managePromotion )
        );
    }
    
    private Promotion promotion;
    /**
     * Defaults to false and is independent of whether promotion is set.
     */
    private boolean managePromotion;
    
    private static final int classNameHashCode = Helper.hash(PromotionBehavior.class.getCanonicalName());
}
