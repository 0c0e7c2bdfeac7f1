package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.res.Resources;
import android.text.TextUtils;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.content.utils.map.SessionIdHelper;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.dcs.model.v2.RequestMetadata;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance; its fields are set only in the constructor, so concurrent builds share
 * nothing but the injected collaborators.
 */
@Singleton
public class RequestMetadataProvider {
    static final int RESOURCE_ID_CLIENT_ID = R.string.com_amazon_alpha_remotecontentservice_deals_client_id;

    private MAPAccountManager mMapAccountManager;
    private Resources mResources;
    private SessionIdHelper mSessionIdHelper;

    @Inject
    /**
     * Public constructor.
     *
     * @param mapAccountManager We'll use this in order to get the actives accounts on the device.
     * @param resources The Android {@link Resources} object. This allows us to access system resources from a
     *                  static context.
     * @param sessionIdHelper A helper used in order to get the session ID to use with Deals Coral.
     */
    public RequestMetadataProvider(MAPAccountManager mapAccountManager, Resources resources,
                                   SessionIdHelper sessionIdHelper) {
        mMapAccountManager = mapAccountManager;
        mResources = resources;
        mSessionIdHelper = sessionIdHelper;
    }

    /**
     * This method builds the RequestMetadata to be used as part of the context parameter for the
     * getCards call to Deals Coral.
     *
     * @param result Contains the {@link PreferredMarketplace} we'll use to get the RequestMetadata.
     * @param callback The callback to be executed with the built {@link RequestMetadata}, once it is available.
     */
    public void buildRequestMetadata(final DealsServiceProvider.DealsServiceResult result,
                                     SuccessCallback<RequestMetadata> callback) {
        // Only the marketplace is read from the result. The callback is handed on and fired once
        // the session lookup answers, which may be after this method returns.
        getCustomerSessionId(result.getMarketplace(), callback);
    }

    /**
     * After gathering the corresponding directed customer ID to use, this method gets the client session ID to use as
     * part of "sessionId" in the {@link RequestMetadata} object.
     * This method is called by buildRequestMetadata().
     *
     * @param preferredMarketplace Helps the SessionIdHelper to return a session ID for the corresponding marketplace.
     * @param callback The callback to be executed once the session ID is ready.
     */
    private void getCustomerSessionId(final PreferredMarketplace preferredMarketplace,
                                      final SuccessCallback<RequestMetadata> callback) {
        // Read once and captured, so the session lookup and the built metadata use the same
        // account ID even if the active account changes meanwhile.
        final String customerDirectedId = mMapAccountManager.getAccount();

        mSessionIdHelper.getSessionId(preferredMarketplace, customerDirectedId, new ResponseCallback<String, Exception>() {
            @Override
            public void onError(Exception exception) {
                // A failed session lookup does not fail the request. It carries on with a null
                // session ID, which leaves both session and customer ID unset.
                goToTheNextStep(null);
            }

            @Override
            public void onSuccess(String sessionId) {
                goToTheNextStep(sessionId);
            }

            /**
             * When the SessionId has been fetched, this method proceeds to build the request metadata.
             *
             * @param sessionId The SessionId that was fetched.
             */
            private void goToTheNextStep(String sessionId) {
                // The four-argument call resolves to the package-private overload below, not the
                // public two-argument one.
                buildRequestMetadata(preferredMarketplace, customerDirectedId, sessionId, callback);
            }
        });
    }

    /**
     * Once gathered all the needed information and context, this method builds the actual RequestMetadata.
     *
     * @param preferredMarketplace Helps the SessionIdHelper to return a session ID for the corresponding marketplace.
     * @param sessionId The SessionId to use with DealsCoral.
     * @param customerDirectedId The CD ID to use with the DealsCoral.
     * @param callback The callback to be executed once the session ID is ready.
     */
    void buildRequestMetadata(PreferredMarketplace preferredMarketplace, String customerDirectedId, String sessionId,
                              SuccessCallback<RequestMetadata> callback) {
        String clientId = mResources.getString(RESOURCE_ID_CLIENT_ID);

        // Let's build the request metadata
        RequestMetadata requestMetadata = new RequestMetadata();
        requestMetadata.setClientID(clientId);
        requestMetadata.setMarketplaceID(preferredMarketplace.getObfuscatedMarketplaceId());
        // The customer ID is sent only together with a session ID. A null or empty session drops
        // both, even when an account is known.
        if (!TextUtils.isEmpty(sessionId)) {
            requestMetadata.setSessionID(sessionId);
            if (!TextUtils.isEmpty(customerDirectedId)) {
                requestMetadata.setCustomerID(customerDirectedId);
            }
        }

        // Success is reported on every path, including a failed session lookup. There is no error
        // route back to the caller.
        callback.onSuccess(requestMetadata);
    }
}
