package com.amazon.content.utils.referral;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.content.utils.R;
import com.amazon.content.utils.callback.ListenableFutureResponseCallback;
import com.amazon.content.utils.preload.AmazonPreloadInformation;
import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Provides the Amazon {@code RefMarker}, which needs to be attached to outbound links to the
 * official website or the Amazon Shopping app.
 * <p>
 * This class is safe to use from multiple threads.
 */
public class RefMarkerProvider {
    private static final String TAG = "RefMarkerProvider";

    // Maximum RefMarker length; longer RefMarkers are truncated.
    private static final int REFMARKER_MAX_LENGTH = 64;

    /**
     * RefMarker format. There are two formats we use: one without a suffix and one with a
     * customizable suffix.
     *
     * The actual format has to be specified in a string resource.
     * First parameter is the device ID (or placeholder, if we don't have one),
     * second parameter is the carrier ID (or placeholder, if we don't have one),
     * and the third is a customizable suffix.
     */
    static final int RES_ID_REFMARKER_FMT_NO_SUFFIX =
            R.string.com_amazon_content_utils_referral_refmarker_fmt_no_suffix;
    static final int RES_ID_REFMARKER_FMT_WITH_SUFFIX =
            R.string.com_amazon_content_utils_referral_refmarker_fmt_with_suffix;

    /**
     * This string resource indicates what string should be inserted into one of the above formats
     * when we don't have the corresponding reference marker component.
     * For example, if we don't have a device ID, the string in this resource will be inserted.
     */
    static final int RES_ID_REFMARKER_COMPONENT_PLACEHOLDER =
            R.string.com_amazon_content_utils_referral_refmarker_component_placeholder;

    /**
     * The Resources instance, to get the format string for the RefMarker.
     */
    private final Resources mResources;

    /**
     * The placeholder to use for missing components. We retrieve it from {@link #RES_ID_REFMARKER_COMPONENT_PLACEHOLDER}.
     */
    private final String mRefMarkerComponentPlaceholder;

    /**
     * The mechanism with which we retrieve the {@link AmazonPreloadInformation}.
     */
    private final AmazonPreloadInformationProvider mAmazonPreloadInformationProvider;

    /**
     * The cached Amazon preload information, set once the preload information has been retrieved
     * successfully. It is never invalidated.
     */
    private volatile AmazonPreloadInformation mCachedAmazonPreloadInformation;

    /**
     * The {@link ListenableFuture} that will contain the {@link AmazonPreloadInformation}.
     * It is only accessed under synchronization in {@link #getRefMarker}.
     */
    private ListenableFuture<AmazonPreloadInformation> mPendingAmazonPreloadInformation;

    /**
     * The {@link Executor} passed at construction time.
     */
    private final Executor mPrewarmExecutor;
    /**
     * Constructs the {@link RefMarkerProvider}, which you can then use to provider reference
     * markers.
     *
     * @param context                       The Application context.
     * @param amazonPreloadInformationProvider A way to retrieve the Amazon Preload information.
     */
    public RefMarkerProvider(final Context context,
                             final AmazonPreloadInformationProvider amazonPreloadInformationProvider) {
        // Each instance built through this constructor gets its own new single-thread executor.
        this(context, amazonPreloadInformationProvider, Executors.newSingleThreadExecutor());
    }

    /**
     * Constructs the {@link RefMarkerProvider}, which you can then use to provider reference
     * markers. This constructor allows injecting the executor.
     *
     * @param context                       The Application context.
     * @param amazonPreloadInformationProvider A way to retrieve the Amazon Preload information.
     * @param prewarmExecutor               The executor.
     */
    RefMarkerProvider(final Context context,
                      final AmazonPreloadInformationProvider amazonPreloadInformationProvider,
                      final Executor prewarmExecutor) {
        mResources = context.getResources();
        // The placeholder is read once here, while the format strings are looked up through
        // mResources on every build.
        mRefMarkerComponentPlaceholder = context.getString(RES_ID_REFMARKER_COMPONENT_PLACEHOLDER);
        mAmazonPreloadInformationProvider = amazonPreloadInformationProvider;
        mPrewarmExecutor = prewarmExecutor;
    }

    /**
     * Retrieves the reference marker without any suffix. It will block the calling thread until the
     * preload information has been retrieved, in order to obtain the device ID, and the carrier ID,
     * which are components of the reference marker. Be cautious calling this method from the UI
     * thread (onBind, onCreate, onResume, etc.).
     * <p>
     * For search refmarkers, use {@link #getRefMarkerFromBackgroundThread(String)} and pass 's' as
     * the suffix.
     *
     * @return The reference marker.
     */
    public String getRefMarkerFromBackgroundThread() {
        // Null selects the format without a suffix, because buildRefMarker treats null and empty
        // suffixes the same.
        return getRefMarkerFromBackgroundThread(null);
    }

    /**
     * Retrieves the reference marker with the suffix specified. It will block the calling thread
     * until the preload information has been retrieved, in order to obtain the device ID, and the
     * carrier ID, which are components of the reference marker. Be cautious calling this method
     * from the UI thread (onBind, onCreate, onResume, etc.).
     *
     * @param suffix The suffix with which to conclude the refmarker. For search refmarkers, pass
     *               's'.
     * @return The reference marker with the suffix.
     */
    public String getRefMarkerFromBackgroundThread(final String suffix) {
        // Always waits, so the first call on an instance can block until the provider answers.
        return getRefMarker(suffix, true);
    }

    /**
     * Builds the reference marker, requesting the preload information (device ID and carrier ID,
     * which are components of the reference marker) if it is not cached yet. If we have cached
     * this information, we will use the cached variables.
     *
     * @param suffix                          The suffix with which to conclude the refmarker. For search refmarkers, pass
     *                                        's'.
     * @param waitForNewAmazonPreloadInformation Whether to wait for a newly requested set of preloadInformation.
     *                                        If this is false, the RefMarker is built with whatever
     *                                        information is cached at that moment.
     * @return The reference marker.
     */
    private String getRefMarker(final String suffix,
                                final boolean waitForNewAmazonPreloadInformation) {
        // Only request the preload information while nothing is cached yet
        if (mCachedAmazonPreloadInformation == null) {

            // Get a reference to the pending information
            final ListenableFuture<AmazonPreloadInformation> pendingAmazonPreloadInformation;
            // Checking and starting the request under one lock means concurrent first callers
            // share a single request rather than each starting one. The cache field is volatile so
            // the unlocked check above sees the value written by the callback thread.
            synchronized (this) {
                // This field is never cleared, so the provider is asked at most once per instance.
                // A failed request is not repeated: every later call waits on the same completed
                // future, logs the failure again and builds with placeholders.
                if (mPendingAmazonPreloadInformation == null) {
                    // This is the only time we request the deviceId/carrierId.
                    final ListenableFutureResponseCallback<AmazonPreloadInformation, Exception> preloadInformationCallback = new ListenableFutureResponseCallback<AmazonPreloadInformation, Exception>() {
                        // The cache is written only on success, so after a failure it stays null.
                        // It is written before the future completes, so a waiter reads it.
                        @Override
                        public void onSuccess(final AmazonPreloadInformation response) {
                            mCachedAmazonPreloadInformation = response;
                            super.onSuccess(response);
                        }
                    };

                    mAmazonPreloadInformationProvider.getPreloadInformation(preloadInformationCallback);

                    // The callback is itself the future that callers wait on. It is set in the
                    // same locked block as the request, so other threads never see a started
                    // request without a pending future.
                    mPendingAmazonPreloadInformation = preloadInformationCallback;
                }
                pendingAmazonPreloadInformation = mPendingAmazonPreloadInformation;
            }

            // If we should block until its finished
            if (waitForNewAmazonPreloadInformation) {
                try {
                    // The returned value is ignored; the marker is built from the cached field
                    // that the callback fills in.
                    pendingAmazonPreloadInformation.get();
                } catch (ExecutionException ex) {
                    // A failed lookup does not fail the call; the marker is still built, with
                    // placeholders for the missing IDs.
                    Log.w(TAG, "Caught an ExecutionException while retrieving the preload information, "
                            + "continuing", ex);
                } catch (InterruptedException e) {
                    // The marker is still returned, built from whatever is cached at this moment.
                    Log.i(TAG, "Interrupted while retrieving the preload information, continuing");
                    // Restore the interrupted status
                    Thread.currentThread().interrupt();
                }
            }

        }

        // With nothing cached, either because waiting was not requested or because the lookup
        // failed or was interrupted, both IDs fall back to the placeholder.
        return buildRefMarker(mCachedAmazonPreloadInformation, suffix);
    }

    /**
     * Builds a RefMarker, by getting the {@link #RES_ID_REFMARKER_FMT_NO_SUFFIX} or
     * {@link #RES_ID_REFMARKER_FMT_WITH_SUFFIX}.
     *
     * @param preloadInformation The Amazon preload information, may be null.
     * @param suffix             The suffix to use, may be null.
     * @return The built up RefMarker.
     */
    private String buildRefMarker(final AmazonPreloadInformation preloadInformation,
                                  final String suffix) {
        final String refMarkerDeviceId;
        // Use the device ID if available, otherwise the placeholder.
        if (preloadInformation != null && !TextUtils.isEmpty(preloadInformation.getDeviceId())) {
            refMarkerDeviceId = preloadInformation.getDeviceId();
        } else {
            refMarkerDeviceId = mRefMarkerComponentPlaceholder;
        }

        final String refMarkerCarrierId;
        // Use the carrier ID if available, otherwise the placeholder.
        if (preloadInformation != null && !TextUtils.isEmpty(preloadInformation.getCarrierId())) {
            refMarkerCarrierId = preloadInformation.getCarrierId();
        } else {
            refMarkerCarrierId = mRefMarkerComponentPlaceholder;
        }

        final String refMarker;
        // A null or empty suffix selects the two-argument format, so no trailing suffix separator
        // appears.
        if (TextUtils.isEmpty(suffix)) {
            refMarker = mResources.getString(RES_ID_REFMARKER_FMT_NO_SUFFIX,
                    refMarkerDeviceId, refMarkerCarrierId);
        } else {
            refMarker = mResources.getString(RES_ID_REFMARKER_FMT_WITH_SUFFIX,
                    refMarkerDeviceId, refMarkerCarrierId, suffix);
        }

        final int refMarkerLength = refMarker.length();

        // The length is counted in chars, and the cut can drop part or all of the suffix. For
        // example, a 70-char marker keeps only its first 64 chars.
        if (refMarkerLength > REFMARKER_MAX_LENGTH) {
            Log.w(TAG, String.format(Locale.US,
                    "The RefMarker is %d characters long, while the maximum allowed is %d, truncating...",
                    refMarkerLength, REFMARKER_MAX_LENGTH));
            return refMarker.substring(0, REFMARKER_MAX_LENGTH);
        }

        return refMarker;
    }
}
