/*
 * Customer record with an ID string and a Prime membership flag, compared and hashed on both.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Customer {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Customer");

    private boolean isPrimeMember;

    /**
     * Null until setCustomerID is called.
     */
    private String customerID;

    /**
     * The getter is named isIsPrimeMember because the field itself starts with is.
     */
    public boolean isIsPrimeMember() {
        return isPrimeMember;
    }

    public void setIsPrimeMember(final boolean isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(final String customerID) {
        this.customerID = customerID;
    }

    @Override
    public int hashCode() {
        return Helper.hash(classNameHashCode, isPrimeMember, customerID);
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof is false for null, so a null argument returns false without reaching the
        // cast.
        boolean result = obj instanceof Customer;
        if (result) {
            final Customer item = (Customer) obj;
            result &= Helper.equals(isPrimeMember, item.isPrimeMember);
            result &= Helper.equals(customerID, item.customerID);
        }

        return result;
    }
}
