/*
 * Fetches a signed-in user's session id by asking MAP token management for the cookies of the
 * preferred marketplace's domain. It returns the value of the first cookie that contains
 * "session-id=". Results arrive asynchronously through the ResponseCallback. Each path through the
 * MAP callback ends in a single onSuccess or onError call on that response. A MAP failure is
 * turned into a RuntimeException whose message carries any registration error name, code and text
 * found in the error bundle.
 */
package com.amazon.content.utils.map;

import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.content.utils.validation.Validator;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionIdHelper {
    /**
     * Group 1 is the run of digits and dashes after "session-id=". For
     * "session-id=123-4567890-1234567; path=/" it is "123-4567890-1234567". For "session-id=;" it
     * is the empty string.
     */
    private static final Pattern SESSION_ID_COOKIE_PATTERN = Pattern.compile("session-id=([\\d-]*)");

    private final TokenManagement mTokenManagement;

    public SessionIdHelper(final TokenManagement tokenManagement) {
        // The token manager is checked through the shared Validator before it is kept.
        Validator.get().notNull("tokenManagement", tokenManagement);
        mTokenManagement = tokenManagement;
    }

    public void getSessionId(
            final PreferredMarketplace preferredMarketplace,
            final String directedId,
            final ResponseCallback<String, Exception> response) {
        // A null or empty directed id means no signed-in account. The error goes to the callback
        // instead of being thrown, and MAP is never contacted.
        if (TextUtils.isEmpty(directedId)) {
            response.onError(new IllegalStateException("The user is not currently signed in"));
            return;
        }

        // The cookie domain is assembled from the marketplace's URL builder: a dot, the site
        // domain, another dot, then the country and top-level domain.
        final String domain =  preferredMarketplace.urlBuilder()
                .dot().siteDomain()
                .dot().countryAndTopLevelDomain()
                .build();

        // An empty Bundle is passed, so no extra options go to getCookies.
        mTokenManagement.getCookies(
                directedId,
                domain,
                new Bundle(),
                new Callback() {
                    @Override
                    public void onSuccess(final Bundle result) {
                        // A null result is reported as an error, so it never reaches the cookie
                        // lookup below.
                        if (result == null) {
                            response.onError(new RuntimeException("MAP returned a null Bundle"));
                            return;
                        }

                        // The cookies arrive as one string array under this key; a missing key
                        // yields null and is handled in the else branch.
                        final String[] cookies =
                                result.getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");

                        if (cookies != null) {
                            for (final String cookie : cookies) {
                                final Matcher matcher = SESSION_ID_COOKIE_PATTERN.matcher(cookie);
                                // find() searches anywhere in each cookie string, so the first
                                // cookie containing the pattern wins. groupCount() is 1 for this
                                // pattern.
                                if (matcher.find() && matcher.groupCount() > 0) {
                                    response.onSuccess(matcher.group(1));
                                    return;
                                }
                            }

                            // Reached when no cookie matched, including when the array is empty.
                            response.onError(new RuntimeException("No cookies contained a valid SessionID"));
                        } else {
                            response.onError(new RuntimeException("MAP returned a null Array of cookies"));
                        }
                    }

                    @Override
                    public void onError(final Bundle errorBundle) {
                        final StringBuilder runtimeExceptionMessageBuilder = new StringBuilder();
                        runtimeExceptionMessageBuilder.append("Failed to fetch cookies from MAP");

                        if (errorBundle != null) {
                            // -1 is the default for a missing code and means no code is known.
                            final int errorCode = errorBundle.getInt("com.amazon.dcp.sso.ErrorCode", -1);
                            final MAPAccountManager.RegistrationError errorObject;
                            if (errorCode == -1) {
                                errorObject = null;
                            } else {
                                // If fromValue yields null, the name and code part is simply left
                                // out of the message.
                                errorObject = MAPAccountManager.RegistrationError.fromValue(errorCode, null);
                            }

                            final String errorMessage = errorBundle.getString("com.amazon.dcp.sso.ErrorMessage");

                            if (errorObject != null) {
                                // Example message: "Failed to fetch cookies from MAP: NAME [5]:
                                // text", where each suffix appears only when its part is known.
                                runtimeExceptionMessageBuilder
                                        .append(": ")
                                        .append(errorObject.getName())
                                        .append(" [").append(errorObject.value()).append("]");
                            }

                            if (!TextUtils.isEmpty(errorMessage)) {
                                runtimeExceptionMessageBuilder.append(": ").append(errorMessage);
                            }

                        }

                        // With a null error bundle, the message is just "Failed to fetch cookies
                        // from MAP".
                        response.onError(new RuntimeException(runtimeExceptionMessageBuilder.toString()));
                    }
                });
    }
}
