package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * The ResponseMetadata class contains the metadata information
 * associated with the response.
 */
public class ResponseMetadata extends com.amazon.dcs.model.ResponseMetadata {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.ResponseMetadata");


    @Override
    public int hashCode() {
        // The class-name hash is mixed in, so a v2 instance hashes apart from a parent instance
        // holding the same data.
        return Helper.hash(super.hashCode(), classNameHashCode
        );
    }

    @Override
    public boolean equals(Object other) {
        // The simple name means this v2 class, so a plain parent instance is never equal to one of
        // these.
        if (!(other instanceof ResponseMetadata))  {
            return false;
        } else {
            return super.equals(other);
        }
    }
}
