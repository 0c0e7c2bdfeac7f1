// Stand-in for the maker's device utilities (com.amazon.device.utils, not available here).
package com.amazon.device.utils;

/**
 * Supplies the account's access token to the crash manager.
 */
public interface OAuthHelper {
    /** @return the access token, or null when there is none (signed out) */
    String getAccessToken() throws Exception;
}
