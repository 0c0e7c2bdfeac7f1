/*
 * Builds the list of GetDealMetadata requests in two chained asynchronous steps.
 * RequestMetadataProvider first builds request metadata from a DealsServiceResult, and
 * QueryProfileProvider then supplies the query profiles. Only after both steps is one request
 * built per profile and handed to the caller's callback. The metadata is captured by the inner
 * callback so that both results are available at the last step. All requests share the same
 * metadata, page, page size and widget context, and differ only in their query profile.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.dcs.model.v2.GetDealMetadataRequest;
import com.amazon.dcs.model.v2.QueryProfile;
import com.amazon.dcs.model.v2.RequestMetadata;
import com.amazon.dcs.model.v2.WidgetContext;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GetDealMetadataRequestProvider {

    /**
     * Integer resource giving the number of deals per page. It is read from Resources on every
     * build rather than stored in a field.
     */
    @VisibleForTesting
    static final int RESOURCE_ID_DEALS_PER_PAGE = R.integer.com_amazon_alpha_remotecontentservice_deals_number_of_deals_to_fetch;

    private static final String DEVICE_TYPE = "mobile_app";
    /**
     * Every request asks for page 1 only; no later page is requested here.
     */
    private static final int FIRST_PAGE = 1;

    private final QueryProfileProvider mQueryProfileProvider;
    private final RequestMetadataProvider mRequestMetadataProvider;
    private final Resources mResources;

    @Inject
    public GetDealMetadataRequestProvider(@NonNull final QueryProfileProvider queryProfileProvider,
            @NonNull final RequestMetadataProvider requestMetadataProvider,
            @NonNull final Resources resources) {
        mQueryProfileProvider = queryProfileProvider;
        mRequestMetadataProvider = requestMetadataProvider;
        mResources = resources;
    }

    /**
     * The result is delivered only through the callback, after both asynchronous steps have
     * finished; nothing is returned.
     */
    public void buildGetDealMetadataRequests(@NonNull final DealsServiceProvider.DealsServiceResult dealsServiceResult,
            @NonNull final SuccessCallback<List<GetDealMetadataRequest>> callback) {
        mRequestMetadataProvider.buildRequestMetadata(dealsServiceResult, new SuccessCallback<RequestMetadata>() {
            @Override
            public void onSuccess(final RequestMetadata response) {
                buildGetDealMetadataQueryProfiles(response, callback);
            }
        });
    }

    private void buildGetDealMetadataQueryProfiles(@NonNull final RequestMetadata requestMetadata,
            @NonNull final SuccessCallback<List<GetDealMetadataRequest>> callback) {
        mQueryProfileProvider.buildQueryProfiles(new SuccessCallback<List<QueryProfile>>() {
            @Override
            public void onSuccess(final List<QueryProfile> response) {
                buildGetDealMetadataRequests(requestMetadata, response, callback);
            }
        });
    }

    private void buildGetDealMetadataRequests(@NonNull final RequestMetadata requestMetadata,
            @NonNull final List<QueryProfile> queryProfiles,
            @NonNull final SuccessCallback<List<GetDealMetadataRequest>> callback) {
        // The page size is fetched once per build and reused for every request in the list.
        final int dealsToSelect = mResources.getInteger(RESOURCE_ID_DEALS_PER_PAGE);
        // One WidgetContext is created per build, and that same instance is set on every request.
        final WidgetContext widgetContext = getWidgetContext();

        final ImmutableList.Builder<GetDealMetadataRequest> resultBuilder = ImmutableList.builder();
        // The output keeps the order of the profiles. An empty profile list gives an empty
        // immutable list, which is still passed to the callback.
        for (final QueryProfile queryProfile : queryProfiles) {
            final GetDealMetadataRequest request = new GetDealMetadataRequest();
            request.setVersion("V2.2");
            request.setPage(FIRST_PAGE);
            request.setDealsPerPage(dealsToSelect);
            // TextUtils.isEmpty treats null and "" alike, so metadata without a session ID falls
            // back to BY_SCORE. A session ID such as "abc" selects PERSONALIZED.
            if (!TextUtils.isEmpty(requestMetadata.getSessionID())) {
                request.setSortOrder("PERSONALIZED");
            } else {
                request.setSortOrder("BY_SCORE");
            }
            request.setQueryProfile(queryProfile);
            request.setRequestMetadata(requestMetadata);
            request.setWidgetContext(widgetContext);
            resultBuilder.add(request);
        }

        callback.onSuccess(resultBuilder.build());
    }

    @VisibleForTesting
    WidgetContext getWidgetContext() {
        final WidgetContext result = new WidgetContext();
        result.setDeviceType(DEVICE_TYPE);
        return result;
    }

}
