package com.amazon.alpha.remotecontentservice.apigateway.service;

import android.util.Log;

import com.amazon.alpha.remotecontentservice.utils.RetrofitListenableFutureCallback;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.firecard.model.Card;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;

/**
 * An Helper of the AlphaWidgetCardsService.
 */
@Singleton
public class AlphaWidgetCardsServiceHelper {
    /**
     * Kept at 23 characters, the log tag length limit that older Android releases enforce.
     */
    private static final String TAG = "AlphaWidgtCrdsSvcHelper";

    /*
     * Dispatcher specific globals which the incoming cards' groupID and targets must match to indicate that the
     * incoming Card is to be consumed by AlphaWidgetCardsService renderer.
     */
    static final String GROUP_ID = "GATEWAY";
    static final String TARGET = "ALL";
    static final String CARD_PRODUCER_ID = "com.amazon.widgets";

    private final Clock mClock;
    private final AlphaWidgetCardsServiceProvider mAlphaWidgetCardsServiceProvider;
    private final MetricsReporter mMetricsReporter;

    /**
     * Constructor.
     *
     * @param clock The Clock instance.
     * @param alphaWidgetCardsServiceProvider The AlphaWidgetCardsServiceProvider instance.
     * @param metricsReporter The AlphaWidgetCardService.MetricsReporter instance.
     */
    @Inject
    public AlphaWidgetCardsServiceHelper(
            final Clock clock,
            final AlphaWidgetCardsServiceProvider alphaWidgetCardsServiceProvider,
            final MetricsReporter metricsReporter) {

        mClock = clock;
        mAlphaWidgetCardsServiceProvider = alphaWidgetCardsServiceProvider;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Gets the list of <code>Card</code>. This is an asynchronous API call.
     *
     * Uses the AlphaWidgetCardsServiceProvider to determine the appropriate CardsService instance based on the user's
     * preferred marketplace. Then send a GET request to the AlphaWidgetCardsService with the query parameters that
     * include the user's preferred marketplace, the device's current Locale and the version code associated with the
     * request.
     *
     * @param callback The callback to handle the service call response.
     */
    public void getCards(
            final ResponseCallback<List<Card>, Exception> callback) {
        // Provider failures pass straight to the caller unchanged, including the exception for an
        // unsupported marketplace. No request is sent then and no metrics are reported.
        mAlphaWidgetCardsServiceProvider.getAlphaWidgetCardsServiceForMarketplace(
                new ResponseCallback<AlphaWidgetCardsServiceProvider.AlphaWidgetCardsServiceResult, Exception>() {
                    @Override
                    public void onError(final Exception reason) {
                        callback.onError(reason);
                    }

                    @Override
                    public void onSuccess(final AlphaWidgetCardsServiceProvider.AlphaWidgetCardsServiceResult response) {
                        requestCards(response, callback);
                    }
                });
    }

    /**
     * Sends the GET request to the given service and reports the outcome to the metrics reporter and the callback.
     */
    private void requestCards(
            final AlphaWidgetCardsServiceProvider.AlphaWidgetCardsServiceResult alphaWidgetCardsServiceResult,
            final ResponseCallback<List<Card>, Exception> callback) {
        // This one object is both the Retrofit callback and the future, so the outcome and the
        // timing come from the same call.
        final RetrofitListenableFutureCallback<List<Card>> getCardsCallback =
                new RetrofitListenableFutureCallback<>(mClock);

        // Listeners are attached before the request is fired, so a fast response cannot finish
        // before anyone is listening.
        Futures.addCallback(getCardsCallback, new FutureCallback<List<Card>>() {
            @Override
            public void onSuccess(final List<Card> response) {
                // The latency is absent if none was measured. orNull turns that into null, and the
                // reporter then records only counts.
                mMetricsReporter.reportGetCardsRequestSuccess(getCardsCallback.getCallLatency().orNull());
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(final Throwable throwable) {
                Log.w(TAG, "Failed to fetch the Alpha Widget Card details");

                // Failures that are not RetrofitError give a null cause, so only the generic
                // failure metrics are recorded.
                final RetrofitError cause = safeCastToRetrofitError(throwable);
                mMetricsReporter.reportGetCardsRequestFailure(getCardsCallback.getCallLatency().orNull(), cause);

                // The caller's callback accepts only Exception, so any other Throwable (an Error,
                // for example) reaches it wrapped in a RuntimeException.
                callback.onError(safeCastToException(throwable));
            }
        });

        final Map<String, String> queryParameters = mAlphaWidgetCardsServiceProvider
                .getAlphaWidgetCardsServiceQueryParameters(alphaWidgetCardsServiceResult.getMarketplace());
        // The timer starts after the query map is built, right before the call, so latency covers
        // only the network request.
        getCardsCallback.startTimer();
        alphaWidgetCardsServiceResult.getAlphaWidgetCardsService().getCards(queryParameters, getCardsCallback);
    }

    Exception safeCastToException(final Throwable throwable) {
        // An IOException is returned as is; an OutOfMemoryError comes back as a RuntimeException
        // whose cause is that error.
        return (throwable instanceof Exception) ? ((Exception) throwable) : new RuntimeException(throwable);
    }

    RetrofitError safeCastToRetrofitError(final Throwable throwable) {
        return (throwable instanceof RetrofitError) ? ((RetrofitError) throwable) : null;
    }

    /**
     * Determines if this Card is to be rendered by the Alpha Widget Card Service, as determined by the dispatcher.
     *
     * @param card Card to inspect.
     * @return true if targeted to be rendered by Alpha Widget Card Service, false otherwise.
     */
    public boolean isAlphaWidgetCardsServiceCard(final Card card) {
        // Constants come first in each equals, so a null producer ID or target gives false rather
        // than an exception. An absent group ID becomes null and also gives false.
        return CARD_PRODUCER_ID.equals(card.getProducerId())
                && TARGET.equals(card.getTarget())
                && GROUP_ID.equals(card.getGroupId().orNull());
    }
}
