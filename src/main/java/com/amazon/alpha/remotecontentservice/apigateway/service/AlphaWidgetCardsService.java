package com.amazon.alpha.remotecontentservice.apigateway.service;

import com.amazon.firecard.model.Card;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * API interface for AlphaWidgetCardsService.
 */
public interface AlphaWidgetCardsService {

    /**
     * Get the list of AlphaWidgetCards.
     *
     * @param queryMap Must supply Preferred Marketplace, Locale and VersionCode values.
     * @return The list of <code>Card</code>.
     */
    @GET("/%7Bproxy+%7D")
    List<Card> getCards(@QueryMap Map<String, String> queryMap);

    /**
     * Get the list of AlphaWidgetCards. Asynchronous version.
     *
     * @param queryMap Must supply Preferred Marketplace, Locale and VersionCode values.
     * @param callback The callback that contains futures for the list of <code>Card</code>.
     */
    @GET("/%7Bproxy+%7D")
    void getCards(@QueryMap Map<String, String> queryMap, Callback<List<Card>> callback);
}
