/*
 * Builds the GetDeals request for a list of deal IDs in two steps. RequestMetadataProvider first
 * produces request metadata asynchronously from the DealsServiceResult. Its callback then fills in
 * a single request with that metadata and one DealTarget per ID, and passes the request to the
 * caller's callback.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.support.annotation.NonNull;

import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.dcs.model.DealTarget;
import com.amazon.dcs.model.v2.GetDealsRequest;
import com.amazon.dcs.model.v2.RequestMetadata;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GetDealsRequestProvider {

    private RequestMetadataProvider mRequestMetadataProvider;

    @Inject
    public GetDealsRequestProvider(@NonNull final RequestMetadataProvider requestMetadataProvider) {
        mRequestMetadataProvider = requestMetadataProvider;
    }

    public void buildGetDealsRequest(@NonNull final DealsServiceProvider.DealsServiceResult dealsServiceResult,
            @NonNull final List<String> dealIds,
            @NonNull final SuccessCallback<GetDealsRequest> callback) {
        mRequestMetadataProvider.buildRequestMetadata(dealsServiceResult, new SuccessCallback<RequestMetadata>() {
            @Override
            public void onSuccess(final RequestMetadata response) {
                buildGetDealsRequest(dealIds, response, callback);
            }
        });
    }

    private void buildGetDealsRequest(@NonNull final List<String> dealIds,
            @NonNull final RequestMetadata requestMetadata,
            @NonNull final SuccessCallback<GetDealsRequest> callback) {
        final GetDealsRequest result = new GetDealsRequest();
        result.setRequestMetadata(requestMetadata);
        // The request asks for no item data and no deal group metadata, only the deals named by
        // the targets.
        result.setItemResponseSize("NO_ITEMS");
        result.setNeedDealGroupMetadata(false);

        final ImmutableList.Builder<DealTarget> dealTargetsBuilder = ImmutableList.builder();
        // Targets keep the order of dealIds, and duplicates are not removed. An empty list still
        // produces a request, just with no targets.
        for (final String dealId : dealIds) {
            final DealTarget dealTarget = new DealTarget();
            dealTarget.setDealID(dealId);
            dealTargetsBuilder.add(dealTarget);
        }
        result.setDealTargets(dealTargetsBuilder.build());
        callback.onSuccess(result);
    }

}
