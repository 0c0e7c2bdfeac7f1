package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

/**
 * Operation request object for IsDeal API
 * This request will be used to get valid deals
 *
 */
public class IsDealRequest extends AbstractDealRequest {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.IsDealRequest");

    /**
     * This member represents exclusive target for which the request is
     * targetted for
     *
     */
    private String exclusiveTarget;

    /**
     * This member represents list of exclusive targets for which the request is
     * targetted for
     *
     */
    private List<String> exclusiveTargets;


    /**
     * Lookback duration
     */
    private Integer lookbackDuration;

    /**
     * List of deal types that need to be looked for
     */
    private List<String> dealTypes;

    /**
     * Deal states to query
     */
    private List<String> dealStates;

    /**
     * This member represents the item IDs queried for
     */
    private List<String> itemIDs;

    /**
     *  Get exclusive target
     * @return exclusiveTarget
    */
    public String getExclusiveTarget() {
        return this.exclusiveTarget;
    }

    /**
     * Set exclusive target
     * @param exclusiveTarget exclusive target
     */
    public void setExclusiveTarget(String exclusiveTarget) {
        // exclusiveTarget and exclusiveTargets are independent. Setting one neither clears nor
        // updates the other, and both take part in equals and hashCode.
        this.exclusiveTarget = exclusiveTarget;
    }

    /**
     *  Get exclusive targets
     * @return exclusiveTargets
     */
    public List<String> getExclusiveTargets() {
        return this.exclusiveTargets;
    }

    /**
     * Set exclusive targets
     * @param exclusiveTargets exclusive targets
     */
    public void setExclusiveTargets(List<String> exclusiveTargets) {
        this.exclusiveTargets = exclusiveTargets;
    }

    /**
     *  Get Lookback Duration
     * @return lookbackDuration
    */
    public Integer getLookbackDuration() {
        return this.lookbackDuration;
    }

    /**
     * Set lookback duration value
     * @param lookbackDuration lookback duration
     */
    public void setLookbackDuration(Integer lookbackDuration) {
        // lookbackDuration is an Integer: null means not set, which is distinct from 0. No range
        // or unit is enforced here.
        this.lookbackDuration = lookbackDuration;
    }

    /**
     * @return the dealTypes
     */
    public List<String> getDealTypes() {
        return this.dealTypes;
    }

    /**
     * @param dealTypes the dealTypes to set
     */
    public void setDealTypes(List<String> dealTypes) {
        this.dealTypes = dealTypes;
    }

    /**
     * @return the dealStates
     */
    public List<String> getDealStates() {
        return this.dealStates;
    }

    /**
     * @param dealStates the dealStates to set
     */
    public void setDealStates(List<String> dealStates) {
        // Lists are stored by reference and compared with order-sensitive List equality. The same
        // item IDs in a different order make two requests unequal.
        this.dealStates = dealStates;
    }

    /**
     * @return the itemIDs
     */
    public List<String> getItemIDs() {
        return this.itemIDs;
    }

    /**
     * @param itemIDs the itemIDs to set
     */
    public void setItemIDs(List<String> itemIDs) {
        this.itemIDs = itemIDs;
    }

    @Override
    public int hashCode() {
        // Six own fields plus the super hash and the seed. Keep them the same six that equals
        // compares.
        return Helper.hash(super.hashCode(), classNameHashCode, this.exclusiveTarget, this.exclusiveTargets, this.lookbackDuration, this.dealTypes, this.dealStates, this.itemIDs);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;
        // Only IsDealRequest or a subclass can match. Base fields are compared first through
        // super.equals.
        if(object instanceof IsDealRequest) {
            final IsDealRequest isDealRequest = (IsDealRequest) object;
            isEqual = super.equals(object) &&
                      Helper.equals(this.exclusiveTarget, isDealRequest.exclusiveTarget) &&
                      Helper.equals(this.exclusiveTargets, isDealRequest.exclusiveTargets) &&
                      Helper.equals(this.lookbackDuration, isDealRequest.lookbackDuration) &&
                      Helper.equals(this.dealTypes, isDealRequest.dealTypes) &&
                      Helper.equals(this.dealStates, isDealRequest.dealStates) &&
                      Helper.equals(this.itemIDs, isDealRequest.itemIDs);
        }
        return isEqual;
    }
}
