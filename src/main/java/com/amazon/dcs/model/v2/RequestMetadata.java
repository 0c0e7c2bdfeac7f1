package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * The RequestMetadata class contains the metadata sent with a v2 request: the calling client, and
 * the customer's session and ID on top of the marketplace held by the parent.
 */
public class RequestMetadata extends com.amazon.dcs.model.RequestMetadata {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.RequestMetadata");

    /**
     * Identifies the calling client to the service.
     */
    private String clientID;
    /**
     * sessionID and customerID stay null for a request made without a signed-in session.
     */
    private String sessionID;
    private String customerID;

    public String getClientID() { return clientID; }

    public void setClientID(String clientID) { this.clientID = clientID; }

    public String getSessionID() { return sessionID; }

    public void setSessionID(String sessionID) { this.sessionID = sessionID; }

    public String getCustomerID() { return customerID; }

    public void setCustomerID(String customerID) { this.customerID = customerID; }

    @Override
    public int hashCode() {
        // The parent's hash covers marketplaceID; the class-name hash keeps a v2 instance apart
        // from a parent instance with the same marketplace.
        return Helper.hash(super.hashCode(), classNameHashCode, clientID, sessionID, customerID);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RequestMetadata))  {
            return false;
        } else {
            RequestMetadata that = (RequestMetadata) other;
            return super.equals(other)
                    && Helper.equals(this.clientID, that.clientID)
                    && Helper.equals(this.sessionID, that.sessionID)
                    && Helper.equals(this.customerID, that.customerID);
        }
    }
}
