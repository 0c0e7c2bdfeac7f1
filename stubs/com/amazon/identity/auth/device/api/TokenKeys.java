// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

/**
 * Names of the tokens {@link TokenManagement} hands out.
 */
public final class TokenKeys {
    static final String ACCESS_TOKEN_PREFIX = "access_token.";

    private TokenKeys() {
    }

    /** @return the key of the access token for the given app package */
    public static String getAccessTokenKeyForPackage(final String packageName) {
        return ACCESS_TOKEN_PREFIX + packageName;
    }
}
