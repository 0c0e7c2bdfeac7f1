package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * SponsoredDealsResponseAttributes for expressing Sponsored Deals
 * in a response.
 */
public class SponsoredDealsResponseAttributes extends com.amazon.dealsdiscovery.shared.SponsoredDealsResponseAttributes {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.SponsoredDealsResponseAttributes");


    @Override
    public int hashCode() {
        // The class-name hash is mixed in, so this hashes apart from a parent instance holding the
        // same data.
        return Helper.hash(super.hashCode(), classNameHashCode
        );
    }

    @Override
    public boolean equals(Object other) {
        // The simple name here means this v2 class, not the parent of the same name. A parent-only
        // instance is never equal to one of these.
        if (!(other instanceof SponsoredDealsResponseAttributes))  {
            return false;
        } else {
            return super.equals(other);
        }
    }
}
