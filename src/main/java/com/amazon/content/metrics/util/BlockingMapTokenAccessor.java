package com.amazon.content.metrics.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.client.metrics.transport.OAuthHelper;
import com.amazon.identity.auth.device.api.DefaultCallback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import javax.inject.Inject;

/**
 * OAuthHelper implementation that synchronously requests OAuth tokens from MAP
 */
public class BlockingMapTokenAccessor implements OAuthHelper, com.amazon.device.utils.OAuthHelper {

    private final Context mContext;
    private final MAPAccountManager mMapAccountManager;
    private final TokenManagement mTokenManagement;

    /**
     * Constructs a new instance of BlockingMapTokenAccessor.
     *
     * @param context           the context of the application.
     * @param mapAccountManager the {@link MAPAccountManager} to get the account with.
     * @param tokenManagement   the {@link TokenManagement} to get the access tokens with.
     */
    @Inject
    public BlockingMapTokenAccessor(final Context context,
                                    final MAPAccountManager mapAccountManager,
                                    final TokenManagement tokenManagement) {
        mContext = context;
        mMapAccountManager = mapAccountManager;
        mTokenManagement = tokenManagement;
    }

    @Override
    public String getAccessToken() throws Exception {
        // Null is returned both when no account is signed in and when MAP yields an empty token.
        String accessToken = null;
        final String currentAccount = mMapAccountManager.getAccount();
        // With no current account, no token request is made at all.
        if (!TextUtils.isEmpty(currentAccount)) {
            // The token key is derived from this app's package name.
            final String token_key = TokenKeys
                    .getAccessTokenKeyForPackage(mContext.getPackageName());
            // get() blocks the calling thread until MAP answers, so calling this on the main
            // thread stalls the UI. Any exception from the wait propagates to the caller.
            final Bundle callbackBundle = mTokenManagement
                    .getToken(currentAccount, token_key, null, new DefaultCallback()).get();
            // A null bundle would throw NullPointerException here.
            accessToken = callbackBundle.getString("value_key");
            // An empty token is normalised to null, so callers only need to check for null.
            if (TextUtils.isEmpty(accessToken)) {
                accessToken = null;
            }
        }
        return accessToken;
    }


}
