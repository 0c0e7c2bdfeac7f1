package com.amazon.content.utils.marketplace;

import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.CustomerAttributeStoreWrapper;
import com.amazon.content.utils.marketplace.exception.PreferredMarketplaceException;
import com.amazon.content.utils.validation.Validator;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;

import java.util.concurrent.ExecutionException;

/**
 * An implementation of {@link PreferredMarketplaceResolver} that reaches out to MAP to get the Preferred Marketplace
 * for the currently logged-in user.  This class should not be constructed directly by client code; rather, use
 * {@link PreferredMarketplaceHelper#getUserPreferredMarketplace(com.amazon.content.utils.callback.ResponseCallback)}
 * to be delegated to this class and others to determine the appropriate one.
 */
public class MapPreferredMarketplaceResolver implements PreferredMarketplaceResolver {
    private final MAPAccountManager mMapAccountManager;
    private final CustomerAttributeStoreWrapper mCustomerAttributeStore;
    private final UiThreadHelper mUiThreadHelper;

    /**
     * Constructs a new {@link MapPreferredMarketplaceResolver} with the given parameters.
     * @param mapAccountManager The {@link MAPAccountManager} instance to be used to identify the current user's
     *                          directed ID.  Cannot be {@code null}.
     * @param customerAttributeStore The {@link CustomerAttributeStoreWrapper} to be used to return the current user's
     *                               Preferred Marketplace.  Cannot be {@code null}.
     * @param uiThreadHelper The {@link UiThreadHelper} instance to be used to ensure that the lookup is not run on
     *                       the UI thread. This cannot be {@code null}.
     */
    public MapPreferredMarketplaceResolver(
            final MAPAccountManager mapAccountManager,
            final CustomerAttributeStoreWrapper customerAttributeStore,
            final UiThreadHelper uiThreadHelper) {

        Validator.get().notNull("mapAccountManager", mapAccountManager)
                .notNull("customerAttributeStore", customerAttributeStore)
                .notNull("uiThreadHelper", uiThreadHelper);

        mMapAccountManager = mapAccountManager;
        mCustomerAttributeStore = customerAttributeStore;
        mUiThreadHelper = uiThreadHelper;
    }

    @Override
    public PreferredMarketplace getUserPreferredMarketplace() throws PreferredMarketplaceException {
        mUiThreadHelper.assertNotOnUiThread();

        // A null or empty account means nobody is signed in; throwing here lets the helper move on
        // to its next resolver.
        final String directedId = mMapAccountManager.getAccount();
        if (TextUtils.isEmpty(directedId)) {
            throw new PreferredMarketplaceException("The user isn't currently signed in");
        }

        final MAPFuture<Bundle> results = mCustomerAttributeStore.getAttribute(directedId, "PFM", null);
        final String obfuscatedPfm;
        try {
            // get() blocks until MAP answers, which is why the UI-thread assertion comes first.
            final Bundle resultBundle = results.get();
            obfuscatedPfm = resultBundle.getString("value_key");
        } catch (final MAPCallbackErrorException mcee) {
            final Bundle errorBundle = mcee.getErrorBundle();
            // With error code 3 and message m the text becomes "Encountered a MAP error: 3: m";
            // either part is left out when its key is absent.
            final StringBuilder errorStringBuilder = new StringBuilder("Encountered a MAP error");
            if (errorBundle != null) {
                if (errorBundle.containsKey("error_code_key")) {
                    errorStringBuilder.append(": ").append(errorBundle.getInt("error_code_key"));
                }

                if (errorBundle.containsKey("error_message_key")) {
                    errorStringBuilder.append(": ").append(errorBundle.getString("error_message_key"));
                }
            }
            throw new PreferredMarketplaceException(errorStringBuilder.toString(), mcee);
        } catch (final ExecutionException ee) {
            throw new PreferredMarketplaceException(ee);
        } catch (final InterruptedException ie) {
            // Restores the interrupt flag, which the blocking get() cleared when it threw, so code
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw new PreferredMarketplaceException(ie);
        }

        if (TextUtils.isEmpty(obfuscatedPfm)) {
            throw new PreferredMarketplaceException("MAP returned an empty Preferred Marketplace");
        }

        // The value must match an ID in PreferredMarketplace exactly. An unknown value raises
        // IllegalArgumentException, which is wrapped because the helper only moves on to the next
        // resolver on PreferredMarketplaceException.
        try {
            return PreferredMarketplace.fromObfuscatedMarketplaceId(obfuscatedPfm);
        } catch (final IllegalArgumentException ex) {
            throw new PreferredMarketplaceException(ex);
        }
    }
}
