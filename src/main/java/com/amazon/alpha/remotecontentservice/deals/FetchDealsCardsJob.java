/*
 * Runs one deals sync pass. If the previous-run tracker allows it, the job stores the run time,
 * requests deals asynchronously, blocks for the result and turns each AVAILABLE deal into a ranked
 * card. It then compares those cards with the deal cards already in the widget provider, deletes
 * the ones whose identifiers are no longer produced, and pushes the new set. The stored run time
 * is written before the fetch, so any pass that starts delays the next one, whether it succeeds or
 * not. Metrics mark the start and each way a started pass ends.
 */
package com.amazon.alpha.remotecontentservice.deals;

import android.content.OperationApplicationException;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.alpha.remotecontentservice.deals.service.DealContentServiceHelper;
import com.amazon.alpha.remotecontentservice.deals.service.DealData;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentProducerApi;
import com.amazon.content.jobmanager.Job;
import com.amazon.content.jobmanager.JobStatus;
import com.amazon.content.utils.callback.ListenableFutureResponseCallback;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.dcs.model.DealStatus;
import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.exception.ValidationException;
import com.google.common.base.Optional;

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
 * Job that will fetch a list of Deals from the Deals service, convert them to WidgetContent Cards,
 * and upload them to the Widget ContentProvider.
 */
class FetchDealsCardsJob implements Job {
    private static final String TAG = FetchDealsCardsJob.class.getSimpleName();
    /**
     * Every card is converted for this single fixed marketplace, whatever the deal data holds.
     */
    private static final PreferredMarketplace DEFAULT_PREFERRED_MARKETPLACE = PreferredMarketplace.US;

    /**
     * Collaborators are handed in by the factory and never reassigned; the job keeps no mutable
     * fields, so all state between runs lives in the preference store and the widget provider.
     */
    private final DealContentServiceHelper mDealContentServiceHelper;
    private final DealDataToCardConverter mDealDataToCardConverter;
    private final FetchDealsPreviousRunInfoProvider mFetchDealsPreviousRunInfoProvider;
    private final WidgetContentConsumerApi mWidgetContentConsumerApi;
    private final WidgetContentProducerApi mWidgetContentProducerApi;
    private final MetricsReporter mMetricsReporter;
    private final Resources mResources;

    public FetchDealsCardsJob(
            final DealContentServiceHelper dealContentServiceHelper,
            final DealDataToCardConverter dealDataToCardConverter,
            final FetchDealsPreviousRunInfoProvider fetchDealsPreviousRunInfoProvider,
            final MetricsReporter metricsReporter,
            final WidgetContentConsumerApi widgetContentConsumerApi,
            final WidgetContentProducerApi widgetContentProducerApi,
            final Resources resources) {
        mDealContentServiceHelper = dealContentServiceHelper;
        mDealDataToCardConverter = dealDataToCardConverter;
        mFetchDealsPreviousRunInfoProvider = fetchDealsPreviousRunInfoProvider;
        mWidgetContentConsumerApi = widgetContentConsumerApi;
        mWidgetContentProducerApi = widgetContentProducerApi;
        mMetricsReporter = metricsReporter;
        mResources = resources;
    }


    @Override
    public JobStatus call() throws Exception {
        Log.i(TAG, "FetchDealsCardsJob is starting now.");
        JobStatus jobStatus;
        // A skipped pass reports SUCCESS and records no metric, so the job manager treats "too
        // early" the same as a completed sync.
        if (!mFetchDealsPreviousRunInfoProvider.shouldRunNow()) {
            Log.i(TAG, "Don't run the FetchDealsCardJob now.");
            jobStatus = JobStatus.SUCCESS;
        } else {
            // Recorded before the fetch, so a pass that later fails or is interrupted still counts
            // as a run for the interval check in shouldRunNow.
            mFetchDealsPreviousRunInfoProvider.updateMostRecentRuntime();
            mMetricsReporter.reportFetchDealsJobStarted();
            final ListenableFutureResponseCallback<List<DealData>, Exception> futureDealDetails
                = new ListenableFutureResponseCallback<>();
            // The helper completes the callback; the get() below blocks the calling thread until
            // it does.
            mDealContentServiceHelper.getDeals(futureDealDetails);

            List<DealData> dealDatas;
            try {
                dealDatas = futureDealDetails.get();
            } catch (final ExecutionException ex) {
                // Returning here leaves every existing card in the provider untouched, because
                // nothing has been deleted or pushed yet.
                mMetricsReporter.reportFetchDealsJobFinishedWithFailure();
                Log.w(TAG, "Caught an ExecutionException while running the FetchDealsJob: "
                        + ex.getMessage());
                return JobStatus.ERROR;
            } catch (final InterruptedException e) {
                // An interruption records its own metric, not a finished-with-failure metric, and
                // still returns ERROR.
                mMetricsReporter.reportFetchDealsJobInterrupted();
                Log.w(TAG, "Caught an InterruptedException while running the FetchDealsJob");
                return JobStatus.ERROR;
            }

            final List<Card> addedOrUpdatedCards = convertToCards(dealDatas);

            // Copied into a mutable list so the filter below can remove entries through the
            // iterator without altering the collection returned by getAllCards.
            final List<Card> existingCards = new ArrayList<>(mWidgetContentConsumerApi.getAllCards());
            // Remove the non-Deal Cards
            final Iterator<Card> existingCardsIterator = existingCards.iterator();
            while (existingCardsIterator.hasNext()) {
                final Card existingCard = existingCardsIterator.next();
                // Only deal cards are candidates for deletion, so cards in the provider that come
                // from other sources are never removed by this job.
                if (!mDealDataToCardConverter.isDealCard(existingCard)) {
                    existingCardsIterator.remove();
                }
            }

            // Example: existing deal cards A, B and C, new cards A, C and D; B is deleted, then A,
            // C and D are pushed. If no deals convert, every existing deal card is deleted.
            final List<Card.UniqueIdentifier> cardIdsToDelete = computeCardIdsToDelete(addedOrUpdatedCards, existingCards);

            try {
                // Stale ids are deleted before the fresh cards are pushed; an exception from
                // either call is caught below and the pass ends with ERROR.
                mWidgetContentProducerApi.delete(cardIdsToDelete);
                mWidgetContentProducerApi.push(addedOrUpdatedCards);
                mMetricsReporter.reportFetchDealsJobFinishedSuccessfully();
                jobStatus = JobStatus.SUCCESS;
            } catch (IOException | OperationApplicationException | RemoteException e) {
                Log.e(TAG, "Failed to sync new Cards to the Widget ContentProvider", e);
                mMetricsReporter.reportFetchDealsJobFinishedWithFailure();
                jobStatus = JobStatus.ERROR;
            }
        }

        return jobStatus;
    }

    /**
     * Convert a List of DealData objects to Card objects.
     *
     * @param sortedDealDatas the List of DealData objects that will be converted to Card objects.
     *                        Note that this List of DealData objects should already be sorted.
     * @return a List of converted Card objects
     */
    List<Card> convertToCards(final List<DealData> sortedDealDatas) {
        final List<Card> cards = new ArrayList<>(sortedDealDatas.size());
        // Rank and the collapsed counter advance together and only when a card is actually
        // produced, so skipped deals leave no gaps in rank and the two values stay equal.
        int currentRank = 0;
        int currentCollapsedCards = 0;

        for (final DealData dealData : sortedDealDatas) {
            final DealStatus dealStatus = dealData.getStatus();
            final String dealState = dealStatus.getDealState();
            // A deal in any other state is dropped and uses up no rank.
            if (!"AVAILABLE".equals(dealState)) {
                Log.w(TAG, "Received a Deal with State '" + dealState + "' when only AVAILABLE " +
                        "Deals were requested");
                continue;
            }

            // Add every Deal to the list of expanded Cards, but limit the number of collapsed Cards.
            final Set<Card.DisplayLocation> displayLocations = EnumSet.of(Card.DisplayLocation.EXPANDED);
            // The limit is read from resources on every iteration. Example with a limit of 3: the
            // first three produced cards get EXPANDED and COLLAPSED, and every later card gets
            // EXPANDED only.
            if (currentCollapsedCards < mResources.getInteger(R.integer.max_collapsed_deals_to_show)) {
                displayLocations.add(Card.DisplayLocation.COLLAPSED);
            }

            try {
                final Optional<Card> card = mDealDataToCardConverter.convertToCard(dealData, currentRank,
                        DEFAULT_PREFERRED_MARKETPLACE, displayLocations);
                // An absent result is dropped silently, like a non-available deal, and the
                // counters stay unchanged.
                if (card.isPresent()) {
                    cards.add(card.get());
                    currentRank++;
                    currentCollapsedCards++;
                }
            } catch (ValidationException ex) {
                // A deal that fails validation is logged and skipped, so one bad deal does not
                // abort the whole pass.
                Log.d(TAG, "Caught ValidationException while constructing a Deal Card", ex);
            }
        }

        return cards;
    }

    /**
     * Find all the Cards in oldCards whose UniqueIdentifier is not included in newCards.
     */
    static List<Card.UniqueIdentifier> computeCardIdsToDelete(final List<Card> newCards,
                                                              final List<Card> oldCards) {
        // The identifiers are held in a hash set so each old card is checked in constant time
        // instead of by scanning newCards.
        final Set<Card.UniqueIdentifier> addedOrUpdatedCardIds = new HashSet<>(newCards.size());
        for (final Card newCard : newCards) {
            addedOrUpdatedCardIds.add(newCard.getUniqueIdentifier());
        }

        final List<Card.UniqueIdentifier> cardIdsToDelete = new ArrayList<>();
        for (final Card oldCard : oldCards) {
            final Card.UniqueIdentifier oldCardId = oldCard.getUniqueIdentifier();
            // Example: new ids {1, 3}, old ids [1, 2, 2, 4] gives [2, 2, 4]; an old id that
            // appears more than once is listed once for each occurrence.
            if (!addedOrUpdatedCardIds.contains(oldCardId)) {
                cardIdsToDelete.add(oldCardId);
            }
        }
        // Returned read-only, so callers cannot change the deletion list after it is computed.
        return Collections.unmodifiableList(cardIdsToDelete);
    }
}
