/*
 * Management behavior carrying a minimum threshold and two flags: one named for checking
 * contribution profit and one for whether unknownCP is allowed. hashCode and equals extend the
 * parent chain's versions with these three fields, so two instances are equal only if the
 * inherited levels and all three values match.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ContributionProfitBehavior extends ManagementBehavior {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ContributionProfitBehavior");

    /**
     * Defaults to 0 when never set, and the setter applies no range check.
     */
    private int minThreshold;

    private boolean checkContributionProfit;

    /**
     * Defaults to false, as checkContributionProfit does.
     */
    private boolean unknownCPAllowed;

    public int getMinThreshold() {
        return minThreshold;
    }

    public void setMinThreshold(final int minThreshold) {
        this.minThreshold = minThreshold;
    }

    public boolean isCheckContributionProfit() {
        return checkContributionProfit;
    }

    public void setCheckContributionProfit(final boolean checkContributionProfit) {
        this.checkContributionProfit = checkContributionProfit;
    }

    public boolean isUnknownCPAllowed() {
        return unknownCPAllowed;
    }

    public void setUnknownCPAllowed(final boolean unknownCPAllowed) {
        this.unknownCPAllowed = unknownCPAllowed;
    }

    @Override
    public int hashCode() {
         // The parent's hash comes first, then this class's name hash, then the three fields in
         // the same order equals checks them.
         return Helper.hash(super.hashCode(), 
                                                        classNameHashCode,
                                                        minThreshold,
                                                        checkContributionProfit,
                                                        unknownCPAllowed);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = obj instanceof ContributionProfitBehavior;
        if (result) {
            final ContributionProfitBehavior item = (ContributionProfitBehavior) obj;
            // Starts from the parent chain's equality rather than the instanceof result, which is
            // already known to be true inside this branch.
            result = super.equals(obj);
            result &= Helper.equals(minThreshold, item.minThreshold);
            result &= Helper.equals(checkContributionProfit, item.checkContributionProfit);
            result &= Helper.equals(unknownCPAllowed, item.unknownCPAllowed);
        }

        return result;
    }
}
