/*
 * Carries a single String, the marketplace ID, as a bean with a setter and a getter. hashCode and
 * equals depend only on that field.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class RequestMetadata
{
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.RequestMetadata");
    /**
     * Null until setMarketplaceID is called.
     */
    private String marketplaceID;

    public RequestMetadata()
    {
    }

    public String getMarketplaceID()
    {
        return marketplaceID;
    }

    public void setMarketplaceID(String marketplaceID)
    {
        this.marketplaceID = marketplaceID;
    }

    public int hashCode()
    {
        return Helper.hash(classNameHashCode, marketplaceID);
    }

    public boolean equals(Object other)
    {
        boolean result = false;
        if (other instanceof RequestMetadata) {
            RequestMetadata that = (RequestMetadata)other;
            result = Helper.equals(marketplaceID, that.marketplaceID);
        }

        return result;
    }
}
