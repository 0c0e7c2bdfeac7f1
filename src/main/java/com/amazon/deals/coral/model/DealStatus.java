/*
 * Current state of a deal as a string, plus a list of suppression reason strings; it is hashed and
 * compared on both.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class DealStatus {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.DealStatus");

    /**
     * Plain string with no set of allowed values enforced here.
     */
    private String currentDealState;

    /**
     * Stored and returned by reference without copying; null until set.
     */
    private List<String> suppressionReasonList;

    public String getCurrentDealState() {
        return currentDealState;
    }

    public void setCurrentDealState(final String currentDealState) {
        this.currentDealState = currentDealState;
    }

    public List<String> getSuppressionReasonList() {
        return suppressionReasonList;
    }

    public void setSuppressionReasonList(final List<String> suppressionReasonList) {
        this.suppressionReasonList = suppressionReasonList;
    }

    @Override
    public int hashCode() {
        // Class-name hash first, then the state and the list, in the same order equals checks
        // them.
        return Helper.hash(classNameHashCode, currentDealState, suppressionReasonList);
    }

    @Override
    public boolean equals(final Object obj) {
        // Rejects null and non-DealStatus arguments; otherwise both fields must match.
        boolean result = obj instanceof DealStatus;
        if (result) {
            final DealStatus item = (DealStatus) obj;
            result &= Helper.equals(currentDealState, item.currentDealState);
            result &= Helper.equals(suppressionReasonList, item.suppressionReasonList);
        }

        return result;
    }
}
