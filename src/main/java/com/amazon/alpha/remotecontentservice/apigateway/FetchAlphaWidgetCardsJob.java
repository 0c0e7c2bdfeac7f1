package com.amazon.alpha.remotecontentservice.apigateway;

import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceHelper;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentProducerApi;
import com.amazon.content.jobmanager.Job;
import com.amazon.content.jobmanager.JobStatus;
import com.amazon.content.utils.callback.ListenableFutureResponseCallback;
import com.amazon.firecard.model.Card;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Syncs the Cards reported by the service helper into the widget content provider, at most once
 * per refresh interval. Every path through call() returns SUCCESS, including fetch and sync
 * failures, so failures show only in the logs and the metrics.
 */
class FetchAlphaWidgetCardsJob implements Job {

    private static final String TAG = "FetchWidgetCardsJob";

    @NonNull private final AlphaWidgetCardsServiceHelper mAlphaWidgetCardsServiceHelper;
    @NonNull private final FetchPreviousRunInfoProvider mFetchPreviousRunInfoProvider;
    @NonNull private final WidgetContentConsumerApi mWidgetContentConsumerApi;
    @NonNull private final WidgetContentProducerApi mWidgetContentProducerApi;
    @NonNull private final MetricsReporter mMetricsReporter;

    /**
     * Constructor for the FetchAlphaWidgetCardsJob
     *
     * @param alphaWidgetCardsServiceHelper The AlphaWidgetCardsServiceHelper that provides the
     *                                      latest list of all Cards across all Alpha services and
     *                                      APIs.
     * @param fetchPreviousRunInfoProvider  Provides information about the most recent run of
     *                                      FetchAlphaWidgetCardsJob, as well as whether the job
     *                                      needs to run again.
     * @param metricsReporter               The MetricsReporter for all FetchAlphaWidgetCardsJob
     *                                      metric data records
     * @param widgetContentConsumerApi      The WidgetContentConsumerApi as a convenient way to
     *                                      determine the current Cards in our ContentProvider to
     *                                      compute Cards to delete
     * @param widgetContentProducerApi      The WidgetContentProducerApi that provides an API to
     *                                      push and delete Cards from a ContentProvider reporter
     *                                      by the producer
     */
    public FetchAlphaWidgetCardsJob(final AlphaWidgetCardsServiceHelper alphaWidgetCardsServiceHelper,
                                    final FetchPreviousRunInfoProvider fetchPreviousRunInfoProvider,
                                    final MetricsReporter metricsReporter,
                                    final WidgetContentConsumerApi widgetContentConsumerApi,
                                    final WidgetContentProducerApi widgetContentProducerApi) {
        mAlphaWidgetCardsServiceHelper = alphaWidgetCardsServiceHelper;
        mFetchPreviousRunInfoProvider = fetchPreviousRunInfoProvider;
        mWidgetContentConsumerApi = widgetContentConsumerApi;
        mWidgetContentProducerApi = widgetContentProducerApi;
        mMetricsReporter = metricsReporter;
    }

    @Override
    public JobStatus call() throws Exception {

        JobStatus jobStatus;

        Log.i(TAG, "FetchAlphaWidgetCardsJob is starting now.");

        // Check that this job should run now
        if (!mFetchPreviousRunInfoProvider.shouldRunNow()) {
            Log.i(TAG, "Don't run the FetchAlphaWidgetCardsJob now.");
            jobStatus = JobStatus.SUCCESS;
        } else {
            // Record that this job has run now
            mFetchPreviousRunInfoProvider.updateMostRecentRuntime();

            // Report Metric that we started
            mMetricsReporter.reportFetchAlphaWidgetCardsJobStarted();

            // Get all current Cards from the service helper
            final ListenableFutureResponseCallback<List<Card>, Exception> futureAlphaCardsDetails =
                    new ListenableFutureResponseCallback<List<Card>, Exception>();
            mAlphaWidgetCardsServiceHelper.getCards(futureAlphaCardsDetails);

            final List<Card> cards;
            try {
                // Blocks until the helper completes the callback. Each catch below reports a
                // metric and returns early without touching the content provider, so stored Cards
                // stay as they were.
                cards = futureAlphaCardsDetails.get();
            } catch (final ExecutionException ex) {
                mMetricsReporter.reportFetchAlphaWidgetCardsJobFinishedWithFailure();
                Log.w(TAG, "Caught an ExecutionException while running the FetchAlphaWidgetCardsJob: " + ex);
                return JobStatus.SUCCESS;
            } catch (final InterruptedException e) {
                mMetricsReporter.reportFetchAlphaWidgetCardsJobInterrupted();
                Log.w(TAG, "Caught an InterruptedException while running the FetchAlphaWidgetCardsJob");
                return JobStatus.SUCCESS;
            } catch (final Exception e) {
                mMetricsReporter.reportFetchAlphaWidgetCardsJobFinishedWithFailure();
                Log.w(TAG, "Caught an Exception while running the FetchAlphaWidgetCardsJob");
                return JobStatus.SUCCESS;
            }

            // Determine the active Cards for all DisplayLocations
            final List<Card> addedOrUpdatedCards = getActiveCards(cards, EnumSet.allOf(Card.DisplayLocation.class));

            // Remove all Cards from the list that are not from this service so we don't end up
            // deleting them in our sync to the content provider.
            final List<Card> existingCards = new ArrayList<>(mWidgetContentConsumerApi.getAllCards());
            final Iterator<Card> existingCardsIterator = existingCards.iterator();
            while (existingCardsIterator.hasNext()) {
                final Card existingCard = existingCardsIterator.next();
                if (!mAlphaWidgetCardsServiceHelper.isAlphaWidgetCardsServiceCard(existingCard)) {
                    existingCardsIterator.remove();
                }
            }

            // Determine which Cards need to be deleted. This is any old Card not in the most recent
            // list.
            final List<Card.UniqueIdentifier> cardIdsToDelete = computeCardIdsToDelete(addedOrUpdatedCards,
                    existingCards);

            // Sync our new list of Cards with the persistent storage (ContentProviders)
            try {
                // Deleted ids are absent from the pushed list, so the two calls never touch the
                // same Card. If delete throws, push is skipped and the success metric is not
                // reported.
                mWidgetContentProducerApi.delete(cardIdsToDelete);
                mWidgetContentProducerApi.push(addedOrUpdatedCards);

                // Report Metric that we finished successfully
                mMetricsReporter.reportFetchAlphaWidgetCardsJobFinishedSuccessfully();

                jobStatus = JobStatus.SUCCESS;
            } catch (final IOException | OperationApplicationException | RemoteException e) {
                Log.e(TAG, "Failed to sync new Cards from the AlphaWidgetCardsService to the " +
                        "Widget ContentProvider", e);

                // Report Metric that we finished with failure
                mMetricsReporter.reportFetchAlphaWidgetCardsJobFinishedWithFailure();

                jobStatus = JobStatus.SUCCESS;
            }

        }

        return jobStatus;
    }

    /**
     * Given two lists of Cards, determines the list of Cards in oldCards that are not in newCards.
     *
     * @param newCards The new Cards
     * @param oldCards The old Cards
     * @return The unique identifiers of the old Cards that are not in newCards
     */
    @NonNull
    @VisibleForTesting
    static List<Card.UniqueIdentifier> computeCardIdsToDelete(@NonNull final List<Card> newCards, @NonNull final List<Card> oldCards) {
        // Build a set of the AlphaWidgetCardsService card ids
        final Set<Card.UniqueIdentifier> addedOrUpdatedCardIds = new HashSet<>(newCards.size());
        for (final Card newCard : newCards) {
            addedOrUpdatedCardIds.add(newCard.getUniqueIdentifier());
        }

        // Compute the difference of the two lists of Cards via the set we just built
        final List<Card.UniqueIdentifier> cardIdsToDelete = new ArrayList<>();
        // Example: new Cards A and B, old Cards B and C gives [C]. An empty new list deletes every
        // old id, and an old id that appears twice is listed twice.
        for (final Card oldCard : oldCards) {
            final Card.UniqueIdentifier oldCardId = oldCard.getUniqueIdentifier();
            if (!addedOrUpdatedCardIds.contains(oldCardId)) {
                cardIdsToDelete.add(oldCardId);
            }
        }

        // Callers get a read-only view and cannot add to the result.
        return Collections.unmodifiableList(cardIdsToDelete);
    }

    /**
     * Gets the active cards from a list of {@link Card Cards}. An active card is simply a card who
     * is currently ready to be displayed. This is only dependent on the Card being valid and the
     * Card's {@link Card.DisplayLocation DisplayLocations}.
     *
     * @param cards The list of Cards from which to retrieve the active cards
     * @param displayLocation The set of display locations for the given size
     * @return The list of Cards that are currently active under the given parameters
     */
    public List<Card> getActiveCards(List<Card> cards, Set<Card.DisplayLocation> displayLocation) {
        Log.v(TAG, "getActiveCards()");
        List<Card> result;

        // Null or empty input returns an immutable empty list instead of throwing.
        if (cards == null || cards.isEmpty()) {
            Log.w(TAG, "The cards list was null or empty, no Cards are active");
            result = Collections.emptyList();
        } else {
            final ImmutableList.Builder<Card> resultBuilder = ImmutableList.builder();
            for (final Card card : cards) {
                // Null is checked first so the later checks never call methods on a null Card, and
                // because ImmutableList.Builder rejects null elements.
                if (card == null) {
                    Log.w(TAG, "A Card is null, skipping");
                } else if (Sets.intersection(displayLocation, card.getDisplayLocations()).isEmpty()) {
                    Log.w(TAG, "A Card does not have the specified display location, skipping "
                            + card.getCardId());
                } else if (!card.getValidity().isValid()) {
                    Log.w(TAG, "A Card is not valid, skipping " + card.getCardId());
                } else {
                    resultBuilder.add(card);
                }
            }
            result = resultBuilder.build();
        }

        return result;
    }
}
