/*
 * Produces a VIEW intent that opens a search page for the user's preferred marketplace, either in
 * a trusted shopping app or on the retail website. Construction reads the supported-marketplace
 * names from resources once. getUnifiedSearchIntent then fetches the preferred marketplace on a
 * background task and swaps it for US when it is missing or unsupported. Resolution builds the
 * shopping-app URI, queries TrustedPackageManager with it, and pins the first match whose package
 * ends with the configured suffix; otherwise it builds a website URI instead. Both URIs pass
 * through ShoppingReferralHelper before IntentHelper wraps them.
 */
package com.amazon.alphawidget.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.content.utils.TrustedPackageManager;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.amazon.content.utils.marketplace.exception.PreferredMarketplaceException;
import com.amazon.content.utils.referral.ShoppingReferralHelper;
import com.amazon.contentwidget.R;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Contains the logic for generating one of:
 * - a shopping app search URI targeting the customer's Preferred Marketplace,
 *   if the shopping app can be resolved as trusted; or if none can be resolved,
 * - a retail website search URI for the same Marketplace.
 *
 * the Preferred Marketplace is taken from:
 * - PMH, if the Marketplace is one of the Search-supported Marketplaces
 *      (listed in the com_amazon_alphawidget_search_supported_marketplaces array resource);
 * - otherwise the default Marketplace.
 */
public class SearchHelper {

    /**
     * Log tag for the warnings emitted while parsing the supported-marketplace list.
     */
    private static final String TAG = "SearchHelper";

    // Retail website
    static final int RES_ID_RETAIL_WEBSITE_SEARCH_PAGE_URI_SCHEME                 = R.string.com_amazon_alphawidget_search_retail_website_page_uri_scheme;
    /**
     * The website search path is two encoded segments appended in order, GP then SITE_DIR;
     * appendEncodedPath does not re-encode them, so these resources must already be URI-encoded.
     */
    static final int RES_ID_RETAIL_WEBSITE_SEARCH_PAGE_URI_ENCODED_PATH_GP         = R.string.com_amazon_alphawidget_search_retail_website_page_uri_encoded_path_gp;
    static final int RES_ID_RETAIL_WEBSITE_SEARCH_PAGE_URI_ENCODED_PATH_SITE_DIR   = R.string.com_amazon_alphawidget_search_retail_website_page_uri_encoded_path_site_dir;

    // Shopping app
    static final int RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_SCHEME                   = R.string.com_amazon_alphawidget_search_shopping_app_page_uri_scheme;
    /**
     * The shopping-app URI uses one encoded path plus a single query parameter whose name and
     * value come from resources; unlike the path, appendQueryParameter encodes them.
     */
    static final int RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_ENCODED_PATH             = R.string.com_amazon_alphawidget_search_shopping_app_page_uri_encoded_path;
    static final int RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_QUERY_PARAMETER          = R.string.com_amazon_alphawidget_search_shopping_app_page_uri_query_parameter;
    static final int RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_QUERY_PARAMETER_VALUE    = R.string.com_amazon_alphawidget_search_shopping_app_page_uri_query_parameter_value;
    /**
     * A resolved activity is accepted as the shopping app only if its package name ends with this
     * suffix.
     */
    static final int RES_ID_SHOPPING_APP_PACKAGE_NAME_SUFFIX                      = R.string.com_amazon_alphawidget_search_shopping_app_package_name_suffix;

    /**
     * Used whenever the fetched marketplace is null because the lookup failed, or is absent from
     * mSupportedMarketplaces.
     */
    static final PreferredMarketplace DEFAULT_PREFERRED_MARKETPLACE = PreferredMarketplace.US;

    /**
     * String array of marketplace names; each is upper-cased and matched against the
     * PreferredMarketplace constant names.
     */
    static final int RES_ID_SEARCH_SUPPORTED_REGIONS = R.array.com_amazon_alphawidget_search_supported_marketplaces;

    private final Context mContext;
    private final IntentHelper mIntentHelper;
    private final PreferredMarketplaceHelper mPreferredMarketplaceHelper;
    private final ShoppingReferralHelper mShoppingReferralHelper;
    private final TrustedPackageManager mTrustedPackageManager;

    /**
     * Filled once in the constructor by buildSupportedMarketplaces and only read afterwards; an
     * empty set sends every lookup to the default marketplace.
     */
    private Set<PreferredMarketplace> mSupportedMarketplaces;

    /**
     * Stores the collaborators, then parses the supported set from the context's resources, so the
     * parsing and its warnings happen once per instance, not once per search.
     */
    @Inject
    public SearchHelper(final Context context,
                        final IntentHelper intentHelper,
                        final PreferredMarketplaceHelper preferredMarketplaceHelper,
                        final ShoppingReferralHelper shoppingReferralHelper,
                        final TrustedPackageManager trustedPackageManager) {
        mContext = context;
        mIntentHelper = intentHelper;
        mPreferredMarketplaceHelper = preferredMarketplaceHelper;
        mShoppingReferralHelper = shoppingReferralHelper;
        mTrustedPackageManager = trustedPackageManager;

        mSupportedMarketplaces = buildSupportedMarketplaces(context);
    }

    /**
     * Returns at once and later delivers the intent through responseCallback whether the
     * marketplace lookup succeeds or fails, so the caller gets no separate failure signal.
     */
    public void getUnifiedSearchIntent(final SuccessCallback<Intent> responseCallback) {
        // The lookup and the package-manager query run in doInBackground, off the calling thread;
        // this code does not post the result back to any particular thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                fetchPreferredMarketplace(responseCallback);
                return null;
            }

        }.execute();
    }

    /**
     * Builds an immutable set, skipping empty entries and names that are not PreferredMarketplace
     * constants. Example: {"us", "", "??"} becomes {US}: "us" upper-cases to US, the empty entry
     * is skipped, and "??" makes valueOf throw IllegalArgumentException, so it is logged and
     * dropped. Duplicate names collapse into one entry because the result is a set.
     */
    private Set<PreferredMarketplace> buildSupportedMarketplaces(final Context context) {
        final String[] supportedMarketplaceNames = context.getResources().getStringArray(RES_ID_SEARCH_SUPPORTED_REGIONS);

        if (supportedMarketplaceNames == null) {
            Log.w(TAG, "The list of supported Marketplaces was not provided, falling back to the default Marketplace");
            mSupportedMarketplaces = Collections.emptySet();
        } else {
            final ImmutableSet.Builder<PreferredMarketplace> supportedMarketplaceBuilder = ImmutableSet.builder();

            PreferredMarketplace newSupportedMarketplace;
            for (String supportedMarketplaceName : supportedMarketplaceNames) {
                if (!TextUtils.isEmpty(supportedMarketplaceName)) {
                    // Locale.US keeps the upper-casing independent of the device locale, so names
                    // match the enum constants on any device.
                    final String supportedMarketplaceNameInUpperCase = supportedMarketplaceName.toUpperCase(Locale.US);
                    try {
                        newSupportedMarketplace = PreferredMarketplace.valueOf(supportedMarketplaceNameInUpperCase);
                        supportedMarketplaceBuilder.add(newSupportedMarketplace);
                    } catch (IllegalArgumentException iae) {
                        Log.w(TAG, "Received unknown Marketplace '" + supportedMarketplaceNameInUpperCase + "', ignoring");
                    }
                }
            }

            mSupportedMarketplaces = supportedMarketplaceBuilder.build();

        }
        return mSupportedMarketplaces;
    }

    /**
     * Both callback paths converge in goToTheNextStep, which validates the marketplace, resolves
     * the intent and hands it to successCallback.
     */
    private void fetchPreferredMarketplace(final SuccessCallback<Intent> successCallback) {
        mPreferredMarketplaceHelper.getUserPreferredMarketplace(new ResponseCallback<PreferredMarketplace, PreferredMarketplaceException>() {

            @Override
            public void onError(final PreferredMarketplaceException error) {
                goToTheNextStep(null); // passing null will use default Marketplace in goToTheNextStep(PreferredMarketplace)
            }

            @Override
            public void onSuccess(final PreferredMarketplace result) {
                goToTheNextStep(result);
            }

            // Worked cases: an error passes null, isMarketplaceSupported returns false and US is
            // used; a result in the supported set is kept; a result outside it is replaced by US.
            private void goToTheNextStep(final PreferredMarketplace preferredMarketplace) {
                PreferredMarketplace validPreferredMarketplace = null;

                if (isMarketplaceSupported(preferredMarketplace)) {
                    validPreferredMarketplace = preferredMarketplace;
                } else {
                    validPreferredMarketplace = DEFAULT_PREFERRED_MARKETPLACE;
                }

                // resolveToTrustedIntent runs the package-manager query here, on the thread that
                // delivered the marketplace.
                successCallback.onSuccess(resolveToTrustedIntent(validPreferredMarketplace));
            }

        });

    }

    /**
     * The null check comes first, so contains is never asked about null.
     */
    private boolean isMarketplaceSupported(final PreferredMarketplace preferredMarketplace) {
        return preferredMarketplace != null && mSupportedMarketplaces.contains(preferredMarketplace);
    }

    private Intent buildShoppingSearchUrlWithRefMarker(final PreferredMarketplace preferredMarketplace) {
        // The authority comes from the marketplace's own URL builder, chained from www, site
        // domain and country/top-level-domain parts, so it varies with the marketplace while
        // scheme and path come from resources.
        final String authority = preferredMarketplace.urlBuilder().www().dot().siteDomain().dot().countryAndTopLevelDomain().build();

        final Uri searchShoppingUri = new Uri.Builder()
            .scheme(mContext.getString(RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_SCHEME))
            .authority(authority)
            .appendEncodedPath(mContext.getString(RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_ENCODED_PATH))
            .appendQueryParameter(mContext.getString(RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_QUERY_PARAMETER), mContext.getString(RES_ID_SHOPPING_APP_SEARCH_PAGE_URI_QUERY_PARAMETER_VALUE))
            .build();

        // The referral helper decorates the URI before it is wrapped, so the intent carries the
        // decorated form rather than searchShoppingUri itself.
        final Uri searchUri = mShoppingReferralHelper.decorateSearchUri(searchShoppingUri);
        return mIntentHelper.getIntentForUri(searchUri);
    }

    /**
     * Uses the same authority as the shopping URI, but with the website scheme, two path segments
     * and no query parameter; it also passes through the referral helper.
     */
    private Intent buildWebSearchUrlWithRefMarker(final PreferredMarketplace preferredMarketplace) {
        final String authority = preferredMarketplace.urlBuilder().www().dot().siteDomain().dot().countryAndTopLevelDomain().build();

        final Uri searchWebUri = new Uri.Builder()
            .scheme(mContext.getString(RES_ID_RETAIL_WEBSITE_SEARCH_PAGE_URI_SCHEME))
            .authority(authority)
            .appendEncodedPath(mContext.getString(RES_ID_RETAIL_WEBSITE_SEARCH_PAGE_URI_ENCODED_PATH_GP))
            .appendEncodedPath(mContext.getString(RES_ID_RETAIL_WEBSITE_SEARCH_PAGE_URI_ENCODED_PATH_SITE_DIR))
            .build();

        final Uri searchUri = mShoppingReferralHelper.decorateSearchUri(searchWebUri);
        return mIntentHelper.getIntentForUri(searchUri);
    }

    /**
     * The shopping-app intent is built first because it is the intent the package manager is
     * queried with; its matches decide whether it is kept.
     */
    private Intent resolveToTrustedIntent(final PreferredMarketplace preferredMarketplace) {
        Intent searchIntent = buildShoppingSearchUrlWithRefMarker(preferredMarketplace);

        // Flags 0 adds no extra match filtering; the returned list is then walked in order.
        final List<ResolveInfo> resolveInfoList = mTrustedPackageManager.queryIntentActivities(
            searchIntent,
            0
        );

        final String shoppingAppPackageNameSuffix = mContext.getString(RES_ID_SHOPPING_APP_PACKAGE_NAME_SUFFIX);
        String currentPackageName;

        // Example: results from packages A then B, where only B ends with the suffix: A is
        // skipped, and B becomes the intent's package and is returned. An empty list, or no match,
        // falls through to the website intent below.
        for (ResolveInfo currentResolveInfo : resolveInfoList) {
            // Entries without activityInfo or a package name are skipped rather than dereferenced.
            if (currentResolveInfo.activityInfo != null && currentResolveInfo.activityInfo.packageName != null) {
                currentPackageName = currentResolveInfo.activityInfo.packageName;
                if (currentPackageName.endsWith(shoppingAppPackageNameSuffix)) {
                    // setPackage pins the intent to the matched app, so the system will not offer
                    // another handler for the same URI.
                    searchIntent.setPackage(currentPackageName);
                    return searchIntent;
                }
            }
        }

        // No trusted shopping app found: fall back to the retail website
        searchIntent = buildWebSearchUrlWithRefMarker(preferredMarketplace);
        // The website intent goes through no package query and gets no target package, leaving the
        // system to choose its handler.
        return searchIntent;
    }

    /**
     * Static nested class with an injectable no-argument constructor, so it is supplied like
     * SearchHelper's other dependencies.
     */
    public static class IntentHelper {
        @Inject
        public IntentHelper() {}

        Intent getIntentForUri(final Uri uri) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK allows the intent to be started from a non-activity context; CLEAR_TOP
            // clears activities above an existing instance of the target in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }

    }
}
