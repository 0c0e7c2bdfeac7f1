/*
 * Abstract base holding a deal item's customer state, its item state and a millisecond count until
 * the customer state expires. Hashing and equality are value-based over those three fields.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class AbstractDealItemStatus {
    /**
     * Hash of the fully qualified class name, computed once when the class loads and mixed into
     * hashCode so the type contributes to every instance's hash.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.AbstractDealItemStatus");

    /**
     * A primitive long, so it reads 0 when never set; the setter accepts any value, negatives
     * included.
     */
    private long msToCustomerStateExpiry;

    private String customerState;

    private String itemState;

    public long getMsToCustomerStateExpiry() {
        return msToCustomerStateExpiry;
    }

    public void setMsToCustomerStateExpiry(final long msToCustomerStateExpiry) {
        this.msToCustomerStateExpiry = msToCustomerStateExpiry;
    }

    public String getCustomerState() {
        return customerState;
    }

    public void setCustomerState(final String customerState) {
        this.customerState = customerState;
    }

    public String getItemState() {
        return itemState;
    }

    public void setItemState(final String itemState) {
        this.itemState = itemState;
    }

    @Override
    public int hashCode() {
        return Helper.hash(classNameHashCode, msToCustomerStateExpiry, customerState, itemState);
    }

    @Override
    public boolean equals(final Object obj) {
        // Any subclass instance passes this check, and only the three fields below are compared
        // after it.
        boolean result = obj instanceof AbstractDealItemStatus;
        if (result) {
            final AbstractDealItemStatus item = (AbstractDealItemStatus) obj;
            result &= Helper.equals(msToCustomerStateExpiry, item.msToCustomerStateExpiry);
            result &= Helper.equals(customerState, item.customerState);
            result &= Helper.equals(itemState, item.itemState);
        }

        return result;
    }
}
