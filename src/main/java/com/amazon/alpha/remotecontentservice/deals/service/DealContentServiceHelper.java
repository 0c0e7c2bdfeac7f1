/*
 * Fetches deals in two asynchronous stages that share one DealsServiceResult, so both stages use
 * the same marketplace service. The first stage sends every GetDealMetadata request in parallel
 * and joins the replies into one capped, ordered list of deal IDs. The second stage sends a single
 * GetDeals request for those IDs and pairs each ID's details with its status. Each network call is
 * wrapped in a timed future, so latency and outcome are reported to the MetricsReporter alongside
 * the caller's own callback. A failure in either stage reaches the caller's onError as an
 * Exception, and an empty ID list ends the chain early with an empty success.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.alpha.remotecontentservice.utils.RetrofitListenableFutureCallback;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.dcs.model.DealDetails;
import com.amazon.dcs.model.DealStatus;
import com.amazon.dcs.model.v2.GetDealMetadataRequest;
import com.amazon.dcs.model.v2.GetDealMetadataResponse;
import com.amazon.dcs.model.v2.GetDealsRequest;
import com.amazon.dcs.model.v2.GetDealsResponse;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

/**
 * A DealContentService helper which provides the relevant helper method(s) for the caller supporting
 * making requests to DCS using {@code GetDeals} and {@code GetDealMetadata}.
 */
@Singleton
public class DealContentServiceHelper {

    private static final String TAG = "DealContentSvcHelper";

    /**
     * Caps how many deal IDs are kept across all metadata responses combined. It is read from
     * resources on every extraction rather than stored in a field.
     */
    static final int RESOURCE_ID_DEALS_PER_PAGE = R.integer.com_amazon_alpha_remotecontentservice_deals_number_of_deals_to_fetch;

    private final Clock mClock;
    private final DealsServiceProvider mDealsServiceProvider;
    private final GetDealMetadataRequestProvider mGetDealMetadataRequestProvider;
    private final GetDealsRequestProvider mGetDealsRequestProvider;
    private final MetricsReporter mMetricsReporter;
    private final Resources mResources;

    /**
     * Instantiates a new Deal content service helper. Marked public for usage with dependency
     * injection.
     *
     * @param clock the Clock
     * @param dealsServiceProvider the DealsServiceProvider
     * @param getDealMetadataRequestProvider the GetDealMetadataRequestProvider
     * @param getDealsRequestProvider the GetDealsRequestProvider
     * @param metricsReporter the MetricsReporter
     * @param resources the Resources
     */
    @Inject
    public DealContentServiceHelper(Clock clock, DealsServiceProvider dealsServiceProvider,
                                    GetDealMetadataRequestProvider getDealMetadataRequestProvider,
                                    GetDealsRequestProvider getDealsRequestProvider,
                                    MetricsReporter metricsReporter, Resources resources) {
        mClock = clock;
        mDealsServiceProvider = dealsServiceProvider;
        mGetDealMetadataRequestProvider = getDealMetadataRequestProvider;
        mGetDealsRequestProvider = getDealsRequestProvider;
        mMetricsReporter = metricsReporter;
        mResources = resources;
    }

    /**
     * Return the Deals. DealContent makes multiple requests to DCS. It first makes request to {@code GetDealMetadata}
     * to get the ordered Deal IDs. Further, it makes request to {@code GetDeals} with the Deal IDs.
     *
     * @param callback the ResponseCallback that will be notified of the Deal details
     */
    public void getDeals(final ResponseCallback<List<DealData>, Exception> callback) {

        // The provider's callback has only a success path, so this step never reports an error to
        // the caller. The chain continues only once a service has been chosen.
        mDealsServiceProvider.getDealServiceForMarketplace(new SuccessCallback<DealsServiceProvider.DealsServiceResult>() {

            @Override
            public void onSuccess(DealsServiceProvider.DealsServiceResult response) {

                requestDeals(response, callback);
            }
        });
    }

    /**
     * Fetches the ordered IDs first and requests deal details only when at least one ID came back.
     */
    private void requestDeals(final DealsServiceProvider.DealsServiceResult dealsServiceResult,
                              final ResponseCallback<List<DealData>, Exception> callback) {

        requestDealIds(dealsServiceResult, new ResponseCallback<List<String>, Exception>() {

            @Override
            public void onError(Exception reason) {

                callback.onError(reason);
            }

            @Override
            public void onSuccess(List<String> dealIds) {

                if (dealIds.isEmpty()) {

                    // Ends the chain without sending a GetDeals request that would carry no IDs.
                    callback.onSuccess(Collections.<DealData>emptyList());
                } else {

                    requestDeals(dealsServiceResult, dealIds, callback);
                }
            }
        });
    }

    /**
     * Obtains the metadata requests from the request provider, whose callback has only a success
     * path, and then sends them.
     */
    private void requestDealIds(final DealsServiceProvider.DealsServiceResult dealServiceMetadata,
                                final ResponseCallback<List<String>, Exception> callback) {

        mGetDealMetadataRequestProvider.buildGetDealMetadataRequests(dealServiceMetadata,
                new SuccessCallback<List<GetDealMetadataRequest>>() {

                    @Override
                    public void onSuccess(List<GetDealMetadataRequest> response) {

                        requestDealIds(dealServiceMetadata, response, callback);
                    }
                });
    }

    /**
     * Sends every metadata request at once, each bound to its own timed future, and then waits for
     * all of them through a single joined future.
     */
    private void requestDealIds(final DealsServiceProvider.DealsServiceResult dealsServiceResult,
                                List<GetDealMetadataRequest> requests,
                                final ResponseCallback<List<String>, Exception> callback) {

        List<RetrofitListenableFutureCallback<GetDealMetadataResponse>> futures =
                new ArrayList<>(requests.size());

        for (final GetDealMetadataRequest request : requests) {

            final RetrofitListenableFutureCallback<GetDealMetadataResponse> getDealMetadataCallback =
                    new RetrofitListenableFutureCallback<>(mClock);

            // This per-request listener only records metrics, keyed by the request's query
            // profile. The overall outcome is decided by the joined future below.
            Futures.addCallback(getDealMetadataCallback, new FutureCallback<GetDealMetadataResponse>() {

                @Override
                public void onSuccess(GetDealMetadataResponse result) {

                    mMetricsReporter.reportGetDealMetadataRequestSuccess(request.getQueryProfile(),
                            getDealMetadataCallback.getCallLatency().orNull());
                }

                @Override
                public void onFailure(Throwable throwable) {

                    // The failure metric receives the RetrofitError when the throwable is one, and
                    // null for any other kind of failure.
                    RetrofitError cause = safeCastToRetrofitError(throwable);

                    mMetricsReporter.reportGetDealMetadataRequestFailure(request.getQueryProfile(),
                            getDealMetadataCallback.getCallLatency().orNull(), cause);
                }
            });

            // The timer is started before the call is sent, so the measured latency covers the
            // whole call. When no latency is available, orNull passes null to the reporter.
            getDealMetadataCallback.startTimer();

            dealsServiceResult.getDealsService().getDealMetadata(request, getDealMetadataCallback);
            futures.add(getDealMetadataCallback);
        }

        // allAsList keeps the responses in the same order as the requests, so IDs from earlier
        // requests are listed first. If any one request fails, the joined future fails and the
        // caller gets onError, even when the other requests succeeded. An empty request list
        // completes with an empty list, which leads to an empty result.
        ListenableFuture<List<GetDealMetadataResponse>> joinedFuture = Futures.allAsList(futures);
        Futures.addCallback(joinedFuture, new FutureCallback<List<GetDealMetadataResponse>>() {

            @Override
            public void onSuccess(List<GetDealMetadataResponse> result) {

                callback.onSuccess(extractSortedDealIds(result));
            }

            @Override
            public void onFailure(Throwable throwable) {

                Log.w(TAG, "Failed to fetch the Deal IDs");

                // The callback accepts only Exception, so other throwables are converted by
                // safeCastToException first.
                callback.onError(safeCastToException(throwable));
            }
        });
    }

    /**
     * Concatenates IDs in response order, skipping null responses, null or empty ID lists and
     * empty IDs, and stops once the cap is reached. For example, with a cap of 3, the responses
     * [a, b] and [c, d] yield [a, b, c]. Duplicate IDs across responses are kept, and a cap of
     * zero or less yields an empty list.
     */
    List<String> extractSortedDealIds(List<GetDealMetadataResponse> responses) {

        if (responses == null) {

            return Collections.emptyList();
        }

        final int maxDealsCount = mResources.getInteger(RESOURCE_ID_DEALS_PER_PAGE);

        ImmutableList.Builder<String> resultBuilder = ImmutableList.builder();

        int resultSize = 0;

        for (GetDealMetadataResponse response : responses) {

            // Short-circuit if we already have enough Deals aggregated
            if (resultSize >= maxDealsCount) {

                // Stops before reading any further responses once the cap is met. The inner check
                // below handles a cap that is reached partway through a list.
                break;
            }

            if (response == null) {

                continue;
            }

            List<String> dealIds = response.getSortedDealIDs();

            if (dealIds == null || dealIds.isEmpty()) {

                continue;
            }

            for (String dealId : dealIds) {

                if (resultSize >= maxDealsCount) {

                    break;
                }

                // Null or empty IDs are dropped and do not count toward the cap.
                if (!TextUtils.isEmpty(dealId)) {

                    resultBuilder.add(dealId);

                    resultSize++;
                }
            }
        }

        return resultBuilder.build();
    }

    /**
     * Builds the single GetDeals request for the collected IDs. The provider's callback has only a
     * success path.
     */
    private void requestDeals(final DealsServiceProvider.DealsServiceResult dealsServiceResult,
                              final List<String> dealIds,
                              final ResponseCallback<List<DealData>, Exception> callback) {

        mGetDealsRequestProvider.buildGetDealsRequest(dealsServiceResult, dealIds,
                new SuccessCallback<GetDealsRequest>() {

                    @Override
                    public void onSuccess(GetDealsRequest request) {

                        requestDeals(dealsServiceResult, dealIds, request, callback);
                    }
                });
    }

    /**
     * Sends one timed GetDeals call. On success, the latency is reported before the deals are
     * extracted. On failure, a warning is logged, a failure metric is reported and then onError is
     * called.
     */
    private void requestDeals(DealsServiceProvider.DealsServiceResult dealsServiceResult,
                              final List<String> dealIds, GetDealsRequest request,
                              final ResponseCallback<List<DealData>, Exception> callback) {

        final RetrofitListenableFutureCallback<GetDealsResponse> getDealsCallback =
                new RetrofitListenableFutureCallback<>(mClock);

        Futures.addCallback(getDealsCallback, new FutureCallback<GetDealsResponse>() {

            @Override
            public void onSuccess(GetDealsResponse response) {

                mMetricsReporter.reportGetDealsRequestSuccess(getDealsCallback.getCallLatency().orNull());

                callback.onSuccess(extractDeals(dealIds, response));
            }

            @Override
            public void onFailure(Throwable throwable) {

                Log.w(TAG, "Failed to fetch the Deal details");

                RetrofitError cause = safeCastToRetrofitError(throwable);

                mMetricsReporter.reportGetDealsRequestFailure(getDealsCallback.getCallLatency().orNull(), cause);

                callback.onError(safeCastToException(throwable));
            }
        });

        getDealsCallback.startTimer();

        dealsServiceResult.getDealsService().getDeals(request, getDealsCallback);
    }

    /**
     * Output follows the order of dealIds, not the order of the maps. An ID is kept only when both
     * its details and its status are present. For example, IDs [a, b, c] with details for a and c
     * and status for a and b yield only [a]. Duplicate IDs produce duplicate entries. A null
     * response, or a details or status map that is null or empty, yields an empty list.
     */
    List<DealData> extractDeals(List<String> dealIds, GetDealsResponse response) {

        if (response == null) {

            return Collections.emptyList();
        }

        Map<String, DealDetails> allDealDetails = response.getDealDetails();

        if (allDealDetails == null || allDealDetails.isEmpty()) {

            return Collections.emptyList();
        }

        Map<String, DealStatus> allDealStatuses = response.getDealStatus();

        if (allDealStatuses == null || allDealStatuses.isEmpty()) {

            return Collections.emptyList();
        }

        ImmutableList.Builder<DealData> resultBuilder = ImmutableList.builder();

        for (String dealId : dealIds) {

            DealDetails dealDetails = allDealDetails.get(dealId);
            DealStatus dealStatus = allDealStatuses.get(dealId);

            if (dealDetails != null && dealStatus != null) {
                // DealData's constructor rejects a null or empty ID. IDs on the main path were
                // already filtered of empty values by extractSortedDealIds.
                resultBuilder.add(new DealData(dealId, dealDetails, dealStatus));
            }
        }

        return resultBuilder.build();
    }

    Exception safeCastToException(Throwable throwable) {

        // An Exception is passed through unchanged. Any other throwable becomes the cause of a new
        // RuntimeException.
        return (throwable instanceof Exception) ? (Exception) throwable : new RuntimeException(throwable);
    }

    RetrofitError safeCastToRetrofitError(Throwable throwable) {

        // Returns null for any failure that did not come from Retrofit.
        return (throwable instanceof RetrofitError) ? (RetrofitError) throwable : null;
    }
}
