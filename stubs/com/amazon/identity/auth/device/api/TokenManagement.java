// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import standin.StandInIdentity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Cookies and access tokens of the signed-in account. They are derived from its directed id (and
 * the cookie domain or token key), so they stay the same for one account and differ between
 * accounts. Answers before returning; fails through onError when the account is not signed in.
 */
public class TokenManagement {
    static final String KEY_ALL_COOKIES = "com.amazon.identity.auth.device.api.cookiekeys.all";

    private final Context mContext;

    public TokenManagement(final Context context) {
        mContext = context;
    }

    /**
     * Answers the account's cookies for the domain as a String[] under
     * "com.amazon.identity.auth.device.api.cookiekeys.all"; the first is its session-id cookie.
     */
    public MAPFuture<Bundle> getCookies(final String directedId, final String domain, final Bundle options,
                                        final Callback callback) {
        if (!isSignedIn(directedId)) {
            return notSignedIn(directedId, callback);
        }
        final byte[] digest = digest(directedId + "|" + domain);
        final String sessionId = String.format(Locale.US, "%03d-%07d-%07d",
                unsigned(digest, 0) % 1000, unsigned(digest, 4) % 10000000, unsigned(digest, 8) % 10000000);
        final Bundle result = new Bundle();
        result.putStringArray(KEY_ALL_COOKIES, new String[] {
                "session-id=" + sessionId + "; Domain=" + domain + "; Path=/; Secure",
                "session-token=" + hex(digest) + "; Domain=" + domain + "; Path=/; Secure; HttpOnly"});
        return StandInResult.success(result, callback);
    }

    /**
     * Answers the token under "value_key"; only access-token keys ({@link TokenKeys}) are known.
     */
    public MAPFuture<Bundle> getToken(final String directedId, final String key, final Bundle options,
                                      final Callback callback) {
        if (!isSignedIn(directedId)) {
            return notSignedIn(directedId, callback);
        }
        if (key == null || !key.startsWith(TokenKeys.ACCESS_TOKEN_PREFIX)) {
            return StandInResult.error(MAPAccountManager.RegistrationError.UNKNOWN_KEY,
                    "Unknown token key " + key, callback);
        }
        return StandInResult.value("access-" + hex(digest(directedId + "|" + key)), callback);
    }

    private boolean isSignedIn(final String directedId) {
        final String signedIn = StandInIdentity.getSignedInAccount(mContext);
        return signedIn != null && signedIn.equals(directedId);
    }

    private static MAPFuture<Bundle> notSignedIn(final String directedId, final Callback callback) {
        return StandInResult.error(MAPAccountManager.RegistrationError.NO_ACCOUNT,
                "Account " + directedId + " is not signed in", callback);
    }

    private static byte[] digest(final String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long unsigned(final byte[] bytes, final int offset) {
        long value = 0;
        for (int i = offset; i < offset + 4; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    private static String hex(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (final byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b));
        }
        return builder.toString();
    }
}
