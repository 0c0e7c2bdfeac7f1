package com.amazon.content.utils.network;

import android.net.ConnectivityManager;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.marketplace.PreferredMarketplace;

import java.util.Collections;
import java.util.Set;

/**
 * Decides whether network fetches are allowed from the metered state of the active network and the
 * user's marketplace.
 */
public class NetworkPolicyManager {

    /**
     * Metered fetches are allowed only for this marketplace. Adding entries widens that
     * permission.
     */
    private static final Set<PreferredMarketplace> METERED_PERMITTED_MARKETPLACES = Collections.singleton(PreferredMarketplace.IN);

    private final ConnectivityManager mConnectivityManager;
    private final FeatureFlagMarketplaceResolver mMarketplaceResolver;
    private final UiThreadHelper mUiThreadHelper;

    public NetworkPolicyManager(ConnectivityManager connectivityManager,
                                FeatureFlagMarketplaceResolver marketplaceResolver,
                                UiThreadHelper uiThreadHelper) {
        mConnectivityManager = connectivityManager;
        mMarketplaceResolver = marketplaceResolver;
        mUiThreadHelper = uiThreadHelper;
    }

    /**
     * Synchronously (and cheaply) determine whether fetching resources from
     * the network is currently permitted by the device settings and marketplace. This
     * can be done without making a web request.
     */
    public boolean isNetworkFetchCurrentlyPermitted() {
        // Must not run on the UI thread, because the marketplace lookup happens on the calling
        // thread.
        mUiThreadHelper.assertNotOnUiThread();

        // An unmetered network always allows fetching. A metered one depends on the marketplace.
        return mConnectivityManager.isActiveNetworkMetered()
                ? isMeteredFetchPermitted()
                : true;
    }

    /**
     * Synchronously (and cheaply) determine whether fetching resources from
     * the network is allowed on a metered connection based on marketplace.
     * Note that this does not check status of network.
     */
    public boolean isMeteredFetchPermitted() {
        mUiThreadHelper.assertNotOnUiThread();
        final PreferredMarketplace devicePfm =
                mMarketplaceResolver.getUserPreferredMarketplace();

        // A null or unlisted marketplace yields false.
        return METERED_PERMITTED_MARKETPLACES.contains(devicePfm);
    }
}
