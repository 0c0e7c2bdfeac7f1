package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.alpha.remotecontentservice.utils.RetrofitMeasuringConverter;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.amazon.content.utils.marketplace.exception.PreferredMarketplaceException;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * The DealsServiceProvider provides a regional DealsService chosen by the user's preferred
 * Marketplace, falling back to the default Marketplace when the preferred one is unknown or not
 * supported.
 */
@Singleton
public class DealsServiceProvider {

    private static final String TAG = "DealsServiceProvider";

    private static final String DEAL_SERVICE_URI_SCHEME = "https";

    /**
     * This marketplace is used whenever the preferred one cannot be resolved, is null, or is
     * missing from the supported set.
     */
    static final PreferredMarketplace DEFAULT_PREFERRED_MARKETPLACE = PreferredMarketplace.US;
    static final int RES_ID_DEAL_CONTENT_SERVICE_RELATIVE_ENDPOINT =
            R.string.com_amazon_alpha_remotecontentservice_deals_dealcontentservice_relative_endpoint;
    static final int RES_ID_DEAL_CONTENT_SERVICE_SUPPORTED_REGIONS =
            R.array.com_amazon_alpha_remotecontentservice_deals_dealcontentservice_supported_marketplaces;

    private final String mDealsServiceRelativePath;
    private final PreferredMarketplaceHelper mPreferredMarketplaceHelper;
    private final RetrofitMeasuringConverter mRetrofitMeasuringConverter;
    private final Set<PreferredMarketplace> mSupportedMarketplaces;
    /**
     * The cache holds only the most recent result and is replaced when the marketplace changes.
     * Access is not synchronized, so concurrent calls may each build a service, and the last write
     * wins.
     */
    private volatile DealsServiceResult mCachedDealsServiceResult;

    /**
     * Instantiates a new Deals service provider.
     *
     * @param context the Context
     * @param preferredMarketplaceHelper the PreferredMarketplaceHelper
     * @param retrofitMeasuringConverter the RetrofitMeasuringConverter
     */
    @Inject
    DealsServiceProvider(Context context, PreferredMarketplaceHelper preferredMarketplaceHelper,
                         RetrofitMeasuringConverter retrofitMeasuringConverter) {

        mDealsServiceRelativePath = context.getString(RES_ID_DEAL_CONTENT_SERVICE_RELATIVE_ENDPOINT);
        mPreferredMarketplaceHelper = preferredMarketplaceHelper;
        mRetrofitMeasuringConverter = retrofitMeasuringConverter;

        String[] supportedMarketplaceNames =
                context.getResources().getStringArray(RES_ID_DEAL_CONTENT_SERVICE_SUPPORTED_REGIONS);

        // With no configured list the set is empty, so every request falls back to the default
        // marketplace.
        if (supportedMarketplaceNames == null) {

            Log.w(TAG, "The list of supported Marketplaces was not provided, " +
                    "falling back to the default Marketplace");

            mSupportedMarketplaces = Collections.emptySet();
        } else {

            ImmutableSet.Builder<PreferredMarketplace> supportedMarketplaceBuilder = ImmutableSet.builder();

            for (String marketplaceName : supportedMarketplaceNames) {

                if (!TextUtils.isEmpty(marketplaceName)) {

                    // Locale.US keeps uppercasing independent of the device locale: "us" becomes
                    // "US" even where the default locale maps i to a dotted capital I.
                    String normalizedMarketplaceName = marketplaceName.toUpperCase(Locale.US);

                    try {
                        PreferredMarketplace marketplace =
                                PreferredMarketplace.valueOf(normalizedMarketplaceName);

                        // ImmutableSet drops duplicate names. Unknown names are logged and skipped
                        // rather than failing construction.
                        supportedMarketplaceBuilder.add(marketplace);
                    } catch (IllegalArgumentException e) {

                        Log.w(TAG, "Received unknown Marketplace '" +
                                normalizedMarketplaceName + "', ignoring");
                    }

                }
            }

            mSupportedMarketplaces = supportedMarketplaceBuilder.build();
        }
    }

    /**
     * Gets a regional DealsService based on the user's PreferredMarketplace.
     *
     * @param callback the SuccessCallback that will be provided with the response
     */
    public void getDealServiceForMarketplace(final SuccessCallback<DealsServiceResult> callback) {

        // A failure to resolve the preferred marketplace is treated as null and falls back to the
        // default, so the callback only ever receives onSuccess.
        mPreferredMarketplaceHelper.getUserPreferredMarketplace(new ResponseCallback<PreferredMarketplace, PreferredMarketplaceException>() {

            @Override
            public void onError(PreferredMarketplaceException reason) {

                goToTheNextStep(null);
            }

            @Override
            public void onSuccess(PreferredMarketplace response) {

                goToTheNextStep(response);
            }

            private void goToTheNextStep(PreferredMarketplace preferredMarketplace) {

                buildOrReuseCachedDealsService(preferredMarketplace, callback);
            }
        });
    }

    private void buildOrReuseCachedDealsService(PreferredMarketplace preferredMarketplace,
                                                SuccessCallback<DealsServiceResult> callback) {

        PreferredMarketplace marketplace;

        if (isMarketplaceSupportedByDealsService(preferredMarketplace)) {

            marketplace = preferredMarketplace;
        } else {

            marketplace = DEFAULT_PREFERRED_MARKETPLACE;
        }

        // The volatile field is read once, so the check and the returned value refer to the same
        // instance.
        DealsServiceResult cachedDealsServiceResult = mCachedDealsServiceResult;

        final DealsServiceResult dealsServiceResultToUse;

        // marketplace is never null here, so the comparison in hasMarketplace is well defined.
        if (cachedDealsServiceResult != null &&
                cachedDealsServiceResult.hasMarketplace(marketplace)) {

            dealsServiceResultToUse = cachedDealsServiceResult;
        } else {

            dealsServiceResultToUse =
                    new DealsServiceResult(buildDealsService(marketplace), marketplace);

            mCachedDealsServiceResult = dealsServiceResultToUse;
        }

        callback.onSuccess(dealsServiceResultToUse);
    }

    private boolean isMarketplaceSupportedByDealsService(PreferredMarketplace preferredMarketplace) {

        return preferredMarketplace != null && mSupportedMarketplaces.contains(preferredMarketplace);
    }

    private DealsService buildDealsService(PreferredMarketplace preferredMarketplace) {

        // Every call made through this service goes through the measuring converter. A new adapter
        // is built only when the cached marketplace differs.
        return new RestAdapter.Builder()
                .setConverter(mRetrofitMeasuringConverter)
                .setEndpoint(getRegionalDealsServiceUri(preferredMarketplace).toString())
                .build().create(DealsService.class);
    }

    /**
     * Returns the expected Uri for the Deals service targeting the given {@link PreferredMarketplace}.
     * The authority is built as www.{site domain}.{country and top level domain} of the Marketplace,
     * followed by the configured relative endpoint path.
     *
     * @param preferredMarketplace the preferred Marketplace
     * @return Uri of the Deals Service located in a specific region
     */
    Uri getRegionalDealsServiceUri(PreferredMarketplace preferredMarketplace) {

        // preferredMarketplace must be non-null. The only caller passes a supported or default
        // marketplace.
        String dealsServiceUriAuthority =

                preferredMarketplace.urlBuilder().www().dot().siteDomain().dot().countryAndTopLevelDomain().build();

        // appendEncodedPath does not re-encode, so the configured relative path must already be
        // percent-encoded.
        return new Uri.Builder()
                .scheme(DEAL_SERVICE_URI_SCHEME)
                .authority(dealsServiceUriAuthority)
                .appendEncodedPath(mDealsServiceRelativePath).build();
    }

    /**
     * A bean wrapping the {@link DealsService} and its associated {@link PreferredMarketplace}.
     */
    public static class DealsServiceResult {

        private final DealsService mDealsService;
        private final PreferredMarketplace mPreferredMarketplace;

        /**
         * Instantiates a new Deals service result.
         *
         * @param dealsService the deals service
         * @param preferredMarketplace the preferred marketplace
         */
        DealsServiceResult(DealsService dealsService, PreferredMarketplace preferredMarketplace) {

            mDealsService = dealsService;
            mPreferredMarketplace = preferredMarketplace;
        }

        /**
         * Gets the DealsService.
         *
         * @return the DealsService
         */
        public DealsService getDealsService() {

            return mDealsService;
        }

        /**
         * Gets the Marketplace.
         *
         * @return the Marketplace
         */
        public PreferredMarketplace getMarketplace() {

            return mPreferredMarketplace;
        }

        /**
         * Tells whether this result targets the given marketplace.
         *
         * @param marketplace the marketplace
         * @return true if the marketplaces are equal
         */
        public boolean hasMarketplace(PreferredMarketplace marketplace) {

            // A null argument returns false. mPreferredMarketplace is always set from a resolved
            // marketplace by buildOrReuseCachedDealsService.
            return mPreferredMarketplace.equals(marketplace);
        }
    }
}
