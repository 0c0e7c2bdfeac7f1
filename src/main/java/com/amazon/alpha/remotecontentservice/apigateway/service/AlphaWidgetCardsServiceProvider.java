/*
 * Resolves the user's preferred marketplace through PreferredMarketplaceHelper, maps it to an
 * endpoint string resource, and hands the caller a Retrofit AlphaWidgetCardsService bound to that
 * endpoint together with the marketplace it was built for. Only marketplaces present in
 * mPFMToEndpointsMap are served; any other marketplace, or a failed lookup, ends in the caller's
 * onError. The last built result is cached in a volatile field and reused while the marketplace
 * stays the same. Separately, getAlphaWidgetCardsServiceQueryParameters builds the locale,
 * marketplace and version query map that the service call sends.
 */
package com.amazon.alpha.remotecontentservice.apigateway.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.alpha.remotecontentservice.utils.RetrofitMeasuringConverter;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.amazon.content.utils.marketplace.exception.PreferredMarketplaceException;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * This Provider is used to provide the AlphaWidgetCardsService configured to use a specific Marketplace endpoint.
 * The AlphaWidgetCardsService using Retrofit to call the API gateway.
 */
@Singleton
public class AlphaWidgetCardsServiceProvider {
    private static final String TAG = AlphaWidgetCardsServiceProvider.class.getSimpleName();

    /**
     * Sent unchanged as the versionCode query parameter on every request.
     */
    static final String ALPHA_WIDGET_CARDS_SERVICE_VERSION_CODE = "1.0";
    static final String QUERY_MAP_KEY_PREFERRED_MARKETPLACE = "preferredMarketplace";
    static final String QUERY_MAP_KEY_VERSION_CODE = "versionCode";
    static final String QUERY_MAP_KEY_LOCALE = "locale";

    static final PreferredMarketplace DEFAULT_PREFERRED_MARKETPLACE = PreferredMarketplace.US;
    static final int RES_ID_ALPHA_WIDGET_CARDS_SERVICE_ENDPOINT_US =
            R.string.com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_us;
    static final int RES_ID_ALPHA_WIDGET_CARDS_SERVICE_ENDPOINT_IN =
            R.string.com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_in;

    private final Context mContext;
    private final PreferredMarketplaceHelper mPreferredMarketplaceHelper;
    private final RetrofitMeasuringConverter mRetrofitMeasuringConverter;
    /**
     * The keys of this map define the supported marketplaces: containsKey gates every request, and
     * getRegionalAlphaWidgetCardsServiceUri unboxes the stored value, so a key missing there would
     * throw.
     */
    private final ImmutableMap<PreferredMarketplace, Integer> mPFMToEndpointsMap =
            ImmutableMap.of(
                PreferredMarketplace.US, RES_ID_ALPHA_WIDGET_CARDS_SERVICE_ENDPOINT_US,
                PreferredMarketplace.IN, RES_ID_ALPHA_WIDGET_CARDS_SERVICE_ENDPOINT_IN
            );
    /**
     * Holds one result only; a request for a different marketplace replaces it, so alternating
     * between US and IN rebuilds the service each time.
     */
    private volatile AlphaWidgetCardsServiceResult mCachedAlphaWidgetCardsServiceResult;

    /**
     * Constructor.
     *
     * @param context The resources context.
     * @param preferredMarketplaceHelper The PreferredMarketplaceHelper.
     * @param retrofitMeasuringConverter The RetrofitMeasuringConverter.
     */
    @Inject
    AlphaWidgetCardsServiceProvider(
            final Context context,
            final PreferredMarketplaceHelper preferredMarketplaceHelper,
            final RetrofitMeasuringConverter retrofitMeasuringConverter) {
        mContext = context;
        mPreferredMarketplaceHelper = preferredMarketplaceHelper;
        mRetrofitMeasuringConverter = retrofitMeasuringConverter;
    }

    /**
     * get the AlphaWidgetCardsService customized for the Alpha Card's region.
     *
     * @param callback The ResponseCallback that will be invoked when the AlphaWidgetCardsService instance is created.
     */
    public void getAlphaWidgetCardsServiceForMarketplace(
            final ResponseCallback<AlphaWidgetCardsServiceResult, Exception> callback) {
        // The lookup completes through the callback, and both outcomes funnel into
        // buildOrReuseCachedAlphaWidgetCardsService on whatever thread the helper calls back on.
        mPreferredMarketplaceHelper.getUserPreferredMarketplace(
                new ResponseCallback<PreferredMarketplace, PreferredMarketplaceException>() {

            @Override
            public void onError(final PreferredMarketplaceException reason) {
                // Without a marketplace the request is reported as unsupported.
                goToTheNextStep(null);
            }

            @Override
            public void onSuccess(final PreferredMarketplace response) {
                goToTheNextStep(response);
            }

            private void goToTheNextStep(final PreferredMarketplace preferredMarketplace) {
                buildOrReuseCachedAlphaWidgetCardsService(preferredMarketplace, callback);
            }
        });
    }

    private void buildOrReuseCachedAlphaWidgetCardsService(final PreferredMarketplace preferredMarketplace,
            final ResponseCallback<AlphaWidgetCardsServiceResult, Exception> callback) {
        // Guava's ImmutableMap.containsKey returns false for null, so the null passed on lookup
        // failure takes this branch, as does any marketplace other than US or IN.
        if (!mPFMToEndpointsMap.containsKey(preferredMarketplace)) {
            Log.w(TAG, "The marketplace is not supported to show Gateway cards: " + preferredMarketplace);
            callback.onError(new Exception("Unsupported marketplace for AlphaWidgetCardsService"));
        } else {
            final PreferredMarketplace marketplace = preferredMarketplace;
            // The volatile field is read once so the null check, the marketplace check and the
            // reuse all see the same instance even if another call replaces the cache meanwhile.
            final AlphaWidgetCardsServiceResult cachedAlphaWidgetCardsServiceResult =
                    mCachedAlphaWidgetCardsServiceResult;

            // Example: with a cache built for US, a second US request returns the cached result,
            // while an IN request builds a new RestAdapter for the IN endpoint.
            final AlphaWidgetCardsServiceResult alphaWidgetCardsServiceResultToUse = (
                    (cachedAlphaWidgetCardsServiceResult != null)
                            && cachedAlphaWidgetCardsServiceResult.hasMarketplace(marketplace))
                    ? cachedAlphaWidgetCardsServiceResult
                    : new AlphaWidgetCardsServiceResult(
                            buildAlphaWidgetCardsService(marketplace),
                            marketplace);
            // Reference comparison: the field is written only when a new result was built. Two
            // concurrent calls may both build one; the later write is the one that stays cached.
            if (alphaWidgetCardsServiceResultToUse != cachedAlphaWidgetCardsServiceResult) {
                mCachedAlphaWidgetCardsServiceResult = alphaWidgetCardsServiceResultToUse;
            }

            // The callback runs synchronously inside this method, with either the reused or the
            // freshly built result.
            callback.onSuccess(alphaWidgetCardsServiceResultToUse);
        }
    }

    private AlphaWidgetCardsService buildAlphaWidgetCardsService(final PreferredMarketplace preferredMarketplace) {
        // Response bodies are converted by the injected RetrofitMeasuringConverter; create returns
        // a proxy implementing the interface against this endpoint.
        return new RestAdapter.Builder()
                .setConverter(mRetrofitMeasuringConverter)
                .setEndpoint(getRegionalAlphaWidgetCardsServiceUri(preferredMarketplace).toString())
                .build()
                .create(AlphaWidgetCardsService.class);
    }

    Uri getRegionalAlphaWidgetCardsServiceUri(final PreferredMarketplace preferredMarketplace) {
        // Precondition: the marketplace must be a map key, since get returns null for any other
        // and unboxing that null into an int throws.
        final int alphaWidgetCardsServiceEndpoint = mPFMToEndpointsMap.get(preferredMarketplace);
        return Uri.parse(mContext.getString(alphaWidgetCardsServiceEndpoint));
    }

    /**
     * Create the query parameters, which includes the version code, locale and preferred marketplace.
     *
     * @param preferredMarketplace the user's preferred marketplace.
     * @return the query parameters.
     */
    public Map<String, String> getAlphaWidgetCardsServiceQueryParameters(
            final PreferredMarketplace preferredMarketplace) {
        // Read on every call rather than cached, so a device locale change shows up in the next
        // request; toString yields forms like en_US.
        final Locale defaultLocale = Locale.getDefault();

        // A new map per call, so callers can modify it without affecting later requests.
        final Map<String, String> queryMap = new HashMap<>();
        queryMap.put(QUERY_MAP_KEY_LOCALE, defaultLocale.toString());
        // preferredMarketplace must be non-null here because toString is called on it.
        queryMap.put(QUERY_MAP_KEY_PREFERRED_MARKETPLACE, preferredMarketplace.toString());
        queryMap.put(QUERY_MAP_KEY_VERSION_CODE, ALPHA_WIDGET_CARDS_SERVICE_VERSION_CODE);

        return queryMap;
    }

    /**
     * The type of the result that contains the AlphaWidgetCardsService instance and the marketplace that was used to
     * create it.
     */
    public static class AlphaWidgetCardsServiceResult {
        private final AlphaWidgetCardsService mAlphaWidgetCardsService;
        private final PreferredMarketplace mPreferredMarketplace;

        AlphaWidgetCardsServiceResult(
                final AlphaWidgetCardsService alphaWidgetCardsService,
                final PreferredMarketplace preferredMarketplace) {
            mAlphaWidgetCardsService = alphaWidgetCardsService;
            mPreferredMarketplace = preferredMarketplace;
        }

        public AlphaWidgetCardsService getAlphaWidgetCardsService() {
            return mAlphaWidgetCardsService;
        }

        public PreferredMarketplace getMarketplace() {
            return mPreferredMarketplace;
        }

        /**
         * Compares with equals on the stored marketplace, which is never null on the shown path
         * since results are built only for mapped marketplaces.
         */
        public boolean hasMarketplace(final PreferredMarketplace preferredMarketplace) {
            return mPreferredMarketplace.equals(preferredMarketplace);
        }
    }
}
