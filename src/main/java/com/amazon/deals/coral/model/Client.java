/*
 * Mutable holder of three Date values for cache expiry, end and start, with hashing and equality
 * over all three.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Date;

public class Client {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Client");

    /**
     * Held as a Date despite the ms prefix in its name; the getters and setters pass the reference
     * through without copying.
     */
    private Date msToCacheExpires;

    private Date msToEnd;

    private Date msToStart;

    public Date getMsToCacheExpires() {
        return msToCacheExpires;
    }

    public void setMsToCacheExpires(final Date msToCacheExpires) {
        this.msToCacheExpires = msToCacheExpires;
    }

    public Date getMsToEnd() {
        return msToEnd;
    }

    public void setMsToEnd(final Date msToEnd) {
        this.msToEnd = msToEnd;
    }

    public Date getMsToStart() {
        return msToStart;
    }

    public void setMsToStart(final Date msToStart) {
        this.msToStart = msToStart;
    }

    @Override
    public int hashCode() {
        // Class-name hash first, then the fields in the same order that equals checks them.
        return Helper.hash(classNameHashCode, msToCacheExpires, msToEnd, msToStart);
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof rejects null and other types before the cast; after that, each field is
        // compared through Helper.equals.
        boolean result = obj instanceof Client;
        if (result) {
            final Client item = (Client) obj;
            result &= Helper.equals(msToCacheExpires, item.msToCacheExpires);
            result &= Helper.equals(msToEnd, item.msToEnd);
            result &= Helper.equals(msToStart, item.msToStart);
        }

        return result;
    }
}
