package com.amazon.content.utils.referral;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.amazon.content.utils.R;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper to attach shopping referrals to Amazon URIs and to build Amazon Shopping app deep links.
 */
public class ShoppingReferralHelper {

    /**
     * The pattern with which we detect reference markers in a dirty URI.
     */
    private static final Pattern REFMARKER_PATH_SEGMENT_PATTERN = Pattern.compile("^ref(_)?=");

    /**
     * The regular expression that we use in order to detect what query parameter is a reference
     * marker, and remove it.
     * The keys have to match the entire thing, not a part of it. In other words, <code>ref</code>
     * and <code>ref_</code> match, but <code>ref2</code> does not.
     */
    private static final Pattern REFMARKER_QUERY_PARAMETER = Pattern.compile("ref(_)?");

    /**
     * The app deep link URI scheme.
     */
    static final int RES_ID_APP_DEEP_LINK_URI_SCHEME =
            R.string.com_amazon_content_utils_referral_shopping_deeplink_uri_scheme;

    /**
     * The app deep link query parameters that need to be filtered out.
     */
    static final int RES_ID_APP_WEB_DEEP_LINK_URI_BLACKLISTED_QUERY_PARAMETERS =
            R.array.com_amazon_content_utils_referral_shopping_deeplink_uri_query_parameter_blacklist;

    /**
     * The app deep link URI scheme.
     */
    private final String mAppDeepLinkUriScheme;

    /**
     * The app deep link URI query parameters that need to be filtered out.
     */
    private final Set<String> mAppDeepLinkUriBlacklistedQueryParameters;

    /**
     * The {@link RefMarkerProvider}, which we use to retrieve the reference markers.
     */
    private final RefMarkerProvider mRefMarkerProvider;

    /**
     * Attaches an Amazon shopping referral to a URL.
     * If it already contains a referral, it will be replaced with what we will attach.
     * This method blocks until the reference marker is available, so do not call it from the UI
     * thread.
     * <p>
     * Steps to parse and build it up:
     * - Remove the refmarker query parameter and path segment
     * - For all the other query parameters, pass them exactly like they were
     * - For all the other path segments, pass them exactly like they were.
     * - Add the refmarker as an encodedPath instead of a path segment. We need to use encodedPath,
     * as otherwise, '_' will not be escaped properly.
     *
     * @param uri The generic amazon.<tld> URI, void of a refmarker.
     * @return The shopping referral.
     */
    public Uri decorateUriFromBackgroundThread(final Uri uri) {
        // The supplier lets both decorate paths share one implementation. The blocking marker
        // lookup runs only when decorateUri calls get().
        return decorateUri(uri, new Supplier<String>() {
            @Override
            public String get() {
                return mRefMarkerProvider.getRefMarkerFromBackgroundThread();
            }
        });
    }

    /**
     * @return The search URI decorated with the search refmarker, which has the appropriate suffix.
     */
    public Uri decorateSearchUriFromBackgroundThread(final Uri uri) {
        return decorateSearchUri(uri, new Supplier<String>() {
            @Override
            public String get() {
                // A non-empty suffix selects the with-suffix format.
                return mRefMarkerProvider.getRefMarkerFromBackgroundThread("s");
            }
        });
    }

    /**
     * Attaches an Amazon shopping referral to a URL.
     * If it already contains a referral, it will be replaced with what we will attach.
     * Same as {@link #decorateUriFromBackgroundThread(Uri)}, so do not call it from the UI thread.
     * <p>
     * Steps to parse and build it up:
     * - Remove the refmarker query parameter and path segment
     * - For all the other query parameters, pass them exactly like they were
     * - For all the other path segments, pass them exactly like they were.
     * - Add the refmarker as an encodedPath instead of a path segment. We need to use encodedPath,
     * as otherwise, <code>_</code> will not be escaped properly.
     *
     * @param uri The generic amazon.<tld> URI, void of a refmarker.
     * @return The shopping referral.
     */
    public Uri decorateUri(final Uri uri) {
        // Delegates directly, so this also blocks until the marker is available.
        return decorateUriFromBackgroundThread(uri);
    }

    /**
     * @return The search URI decorated with the search refmarker, which has the appropriate suffix.
     */
    public Uri decorateSearchUri(final Uri uri) {
        return decorateSearchUriFromBackgroundThread(uri);
    }

    /**
     * Constructs the {@link ShoppingReferralHelper}, which you can then use to build shopping
     * referrals.
     *
     * @param context           For accessing the resources.
     * @param refMarkerProvider For the reference markers.
     */
    public ShoppingReferralHelper(final Context context,
                                  final RefMarkerProvider refMarkerProvider) {
        final Resources r = context.getResources();
        mAppDeepLinkUriScheme = r.getString(RES_ID_APP_DEEP_LINK_URI_SCHEME);
        final String[] appDeepLinkUriBlacklistedQueryParameters =
                r.getStringArray(RES_ID_APP_WEB_DEEP_LINK_URI_BLACKLISTED_QUERY_PARAMETERS);
        // With an empty array nothing is filtered; a null array is handled the same way.
        if (appDeepLinkUriBlacklistedQueryParameters == null) {
            mAppDeepLinkUriBlacklistedQueryParameters = Collections.emptySet();
        } else {
            // Duplicate names in the resource array collapse into one entry.
            mAppDeepLinkUriBlacklistedQueryParameters =
                    ImmutableSet.copyOf(Arrays.asList(appDeepLinkUriBlacklistedQueryParameters));
        }
        mRefMarkerProvider = refMarkerProvider;
    }

    /**
     * Gets the app deep link from a retailWebsite Uri.
     *
     * @param retailWebsiteUri The Uri, e.g. https://www.amazon.de/some/path.
     * @return The app deep link, with the same authority and path but the app deep link scheme.
     */
    public Uri getShoppingAppUriFromRetailWebsiteUri(final Uri retailWebsiteUri) {
        // Keep the authority and path, but replace the scheme and drop the query.
        final Uri.Builder appDeepLinkUriBuilder = retailWebsiteUri.buildUpon()
                .scheme(mAppDeepLinkUriScheme)
                .clearQuery();

        // Account for the fact that we might have query parameters that we don't want to include
        // in the Amazon Shopping app deep link.
        for (String queryParameterName : retailWebsiteUri.getQueryParameterNames()) {
            // Matching is exact and case-sensitive on the decoded parameter name.
            if (!mAppDeepLinkUriBlacklistedQueryParameters.contains(queryParameterName)) {
                // Every value of a repeated parameter is kept, in its original order.
                for (String queryParameterValue : retailWebsiteUri.getQueryParameters(queryParameterName)) {
                    appDeepLinkUriBuilder.appendQueryParameter(queryParameterName, queryParameterValue);
                }
            }
        }

        // Path and fragment pass through unchanged, including any ref path segment; only the query
        // is filtered.
        return appDeepLinkUriBuilder.build();
    }

    /**
     * Attaches an Amazon shopping referral to a URL.
     * If it already contains a referral, it will be replaced with what we will attach.
     * <p>
     * Steps to parse and build it up:
     * - Remove the refmarker query parameter and path segment
     * - For all the other query parameters, pass them exactly like they were
     * - For all the other path segments, pass them exactly like they were.
     * - Add the refmarker as an encodedPath instead of a path segment. We need to use encodedPath,
     * as otherwise, <code>_</code> will not be escaped properly.
     *
     * @param uri                  The generic amazon.&lt;tld&gt; URI, void of a refmarker.
     * @param refMarkerSupplier The supplier of the reference marker.
     * @return The shopping referral.
     */
    private Uri decorateUri(final Uri uri, final Supplier<String> refMarkerSupplier) {
        // Step 1 & 2. Remove the refmarker query parameter and path segment.
        // Pass the other query parameters and path segments exactly like they were.
        final Uri.Builder newUriBuilder =
                new Uri.Builder()
                        .scheme(uri.getScheme())
                        .authority(uri.getAuthority());

        final List<String> pathSegments = uri.getPathSegments();
        for (final String pathSegment : pathSegments) {
            // Using find with the ^ anchor drops every segment that starts with "ref=" or "ref_=".
            // For example, "ref=nb_sb_noss_2" is dropped while "reference" is kept.
            if (!REFMARKER_PATH_SEGMENT_PATTERN.matcher(pathSegment).find()) {
                // The segment is decoded when read and encoded again when appended, so its
                // escaping can differ from the input.
                newUriBuilder.appendPath(pathSegment);
            }
        }

        // Step 3, add the refmarker as an encodedPath.
        final String refmarker = refMarkerSupplier.get();
        // The marker becomes the last path segment and is not percent-escaped. For example,
        // /dp/X/ref=old?ref_=y&k=v becomes /dp/X/ref= followed by the marker, then ?k=v.
        newUriBuilder.appendEncodedPath(String.format(Locale.US, "ref=%s", refmarker));

        final Set<String> queryParameterNames = uri.getQueryParameterNames();
        for (final String queryParameterName : queryParameterNames) {
            final Matcher m = REFMARKER_QUERY_PARAMETER.matcher(queryParameterName);
            // The name has to match as a whole: "ref" and "ref_" are removed, but "ref2" and
            // "xref" are kept.
            if (!m.matches()) {
                final List<String> queryParameterValues = uri.getQueryParameters(queryParameterName);
                for (final String queryParameterValue : queryParameterValues) {
                    // Values are decoded when read and encoded again when appended, so their
                    // escaping can differ from the input.
                    newUriBuilder.appendQueryParameter(queryParameterName, queryParameterValue);
                }
            }
        }

        // Step 4, add the fragment.
        newUriBuilder.fragment(uri.getFragment());

        return newUriBuilder.build();
    }

    /**
     * Attaches an Amazon shopping referral to a search URL (e.g. www.amazon.de/s/ref=nb_sb_noss_2)
     * If it already contains a referral, it will be replaced with what we will attach.
     * <p>
     * Steps to parse and build it up:
     * - Remove the refmarker query parameter and path segment
     * - For all the other query parameters, pass them exactly like they were
     * - For all the other path segments, pass them exactly like they were.
     * - Add the refmarker as a <code>ref</code> query parameter.
     *
     * @param uri                  The generic amazon.&lt;tld&gt; URI, void of a refmarker.
     * @param refMarkerSupplier The supplier of the reference marker.
     * @return The shopping referral.
     */
    private Uri decorateSearchUri(final Uri uri, final Supplier<String> refMarkerSupplier) {
        // Step 1 & 2. Remove the refmarker query parameter and path segment.
        // Pass the other query parameters and path segments exactly like they were.
        final Uri.Builder newUriBuilder =
                new Uri.Builder()
                        .scheme(uri.getScheme())
                        .authority(uri.getAuthority());

        // The same filtering as in decorateUri applies, so a search path such as
        // /s/ref=nb_sb_noss_2 is reduced to /s.
        final List<String> pathSegments = uri.getPathSegments();
        for (final String pathSegment : pathSegments) {
            if (!REFMARKER_PATH_SEGMENT_PATTERN.matcher(pathSegment).find()) {
                newUriBuilder.appendPath(pathSegment);
            }
        }

        // The remaining parameters are copied before the marker is added, so ref always comes last
        // in the query.
        final Set<String> queryParameterNames = uri.getQueryParameterNames();
        for (final String queryParameterName : queryParameterNames) {
            final Matcher m = REFMARKER_QUERY_PARAMETER.matcher(queryParameterName);
            if (!m.matches()) {
                final List<String> queryParameterValues = uri.getQueryParameters(queryParameterName);
                for (final String queryParameterValue : queryParameterValues) {
                    newUriBuilder.appendQueryParameter(queryParameterName, queryParameterValue);
                }
            }
        }

        // Step 3, add the refmarker as a query parameter instead of a path component
        final String refmarker = refMarkerSupplier.get();
        // For example, /s/ref=nb_sb_noss_2?k=shoes becomes /s?k=shoes&ref= followed by the marker.
        // Unlike in a path segment, the marker is percent-escaped here.
        newUriBuilder.appendQueryParameter("ref", refmarker);

        // Step 4, add the fragment.
        newUriBuilder.fragment(uri.getFragment());

        return newUriBuilder.build();
    }
}
