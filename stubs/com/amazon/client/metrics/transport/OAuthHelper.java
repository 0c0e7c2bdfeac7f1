// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.transport;

/**
 * Supplies the access token for events of the non-anonymous channel.
 */
public interface OAuthHelper {
    /** @return the access token, or null when there is none (signed out) */
    String getAccessToken() throws Exception;
}
