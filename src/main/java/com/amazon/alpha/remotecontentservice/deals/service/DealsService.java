package com.amazon.alpha.remotecontentservice.deals.service;

import com.amazon.dcs.model.v2.GetDealMetadataRequest;
import com.amazon.dcs.model.v2.GetDealMetadataResponse;
import com.amazon.dcs.model.v2.GetDealStatusRequest;
import com.amazon.dcs.model.v2.GetDealStatusResponse;
import com.amazon.dcs.model.v2.GetDealsRequest;
import com.amazon.dcs.model.v2.GetDealsResponse;
import com.amazon.dcs.model.v2.IsDealRequest;
import com.amazon.dcs.model.v2.IsDealResponse;
import com.amazon.dcs.model.v2.SelectDealsRequest;
import com.amazon.dcs.model.v2.SelectDealsResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * DealsService API of the Deal Content Service. Every operation has a synchronous variant and an
 * asynchronous variant taking a {@link Callback}, as supported by RestAdapter.
 */
public interface DealsService {

    /**
     * GetDeals - Returns the Deals for the requested Deal IDs.
     *
     * @param getDealsRequest Request object which has all the necessary inputs for the API to execute
     * @return {@link GetDealsResponse}
     */
    @POST("/GetDeals")
    GetDealsResponse getDeals(@Body GetDealsRequest getDealsRequest);

    /**
     * GetDeals - Returns the Deals for the requested Deal IDs.
     *
     * @param getDealsRequest Request object which has all the necessary inputs for the API to execute
     * @param callback        Callback for the caller to receive the executed response
     */
    @POST("/GetDeals")
    void getDeals(@Body GetDealsRequest getDealsRequest, Callback<GetDealsResponse> callback);

    /**
     * GetDealStatus - Returns the status of the requested Deals.
     *
     * @param getDealStatusRequest The get deal status request
     * @return {@link GetDealStatusResponse}
     */
    @POST("/GetDealStatus")
    GetDealStatusResponse getDealStatus(@Body GetDealStatusRequest getDealStatusRequest);

    /**
     * GetDealStatus - Returns the status of the requested Deals.
     *
     * @param getDealStatusRequest The get deal status request
     * @param callback        Callback for the caller to receive the executed response
     */
    @POST("/GetDealStatus")
    void getDealStatus(@Body GetDealStatusRequest getDealStatusRequest, Callback<GetDealStatusResponse> callback);

    /**
     * GetDealMetadata - Returns the Deal metadata, including the sorted Deal IDs.
     *
     * @param getDealMetadataRequest the GetDealMetadata request
     * @return {@link GetDealMetadataResponse}
     */
    @POST("/GetDealMetadata")
    GetDealMetadataResponse getDealMetadata(@Body GetDealMetadataRequest getDealMetadataRequest);

    /**
     * GetDealMetadata - Returns the Deal metadata, including the sorted Deal IDs.
     *
     * @param getDealMetadataRequest the GetDealMetadata request
     * @param callback        Callback for the caller to receive the executed response
     */
    @POST("/GetDealMetadata")
    void getDealMetadata(@Body GetDealMetadataRequest getDealMetadataRequest, Callback<GetDealMetadataResponse> callback);

    /**
     * IsDeal - Tells whether the requested items are on deal.
     *
     * @param isDealRequest The IsDeal request
     * @return {@link IsDealResponse}
     */
    @POST("/IsDeal")
    IsDealResponse isDeal(@Body IsDealRequest isDealRequest);

    /**
     * IsDeal - Tells whether the requested items are on deal.
     *
     * @param isDealRequest The IsDeal request
     * @param callback        Callback for the caller to receive the executed response
     */
    @POST("/IsDeal")
    void isDeal(@Body IsDealRequest isDealRequest, Callback<IsDealResponse> callback);

    /**
     * SelectDeals - Returns a selection of Deals.
     *
     * @param selectDealsRequest the SelectDeals request
     * @return {@link SelectDealsResponse}
     */
    @POST("/SelectDeals")
    SelectDealsResponse selectDeals(@Body SelectDealsRequest selectDealsRequest);

    /**
     * SelectDeals - Returns a selection of Deals.
     *
     * @param selectDealsRequest the SelectDeals request
     * @param callback        Callback for the caller to receive the executed response
     */
    @POST("/SelectDeals")
    void selectDeals(@Body SelectDealsRequest selectDealsRequest, Callback<SelectDealsResponse> callback);

}
