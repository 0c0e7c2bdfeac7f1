// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics;

/**
 * Whether events are sent without (ANONYMOUS) or with the account's access token.
 */
public enum Channel {
    ANONYMOUS,
    NON_ANONYMOUS
}
