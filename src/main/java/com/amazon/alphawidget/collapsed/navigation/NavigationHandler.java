package com.amazon.alphawidget.collapsed.navigation;

import android.appwidget.AppWidgetManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState;
import com.amazon.alphawidget.collapsed.views.CollapsedWidgetRemoteViewBuilder;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.firecard.model.Card;
import com.google.common.base.Optional;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for navigating between RemoteViews and Cards loaded from the Content Consumer
 * API in response to user actions on the collapsed widget's navigation buttons through {@link #navigate(int, NavigationAction)}.
 *
 * It also contains handlers for notifications from the Content Consumer API when Cards are updated. When NavigationHandler
 * receives this notification, it refreshes the cached Cards in the background.
 */
public class NavigationHandler {
    private static final String TAG = LogUtils.getTag(NavigationHandler.class);

    static final String METRIC_SOURCE = "NavigationHandler";
    static final String METRIC_APP_WIDGET_MANAGER_UPDATE_SUCCESS = "AppWidgetManager:updateAppWidget:Success";
    static final String METRIC_APP_WIDGET_MANAGER_UPDATE_FAILURE = "AppWidgetManager:updateAppWidget:Failure";


    private final AppWidgetManager mAppWidgetManager;
    private final CardLoader mCardLoader;
    private final CollapsedWidgetRemoteViewBuilder mCollapsedWidgetRemoteViewBuilder;
    private final CollapsedWidgetState mCollapsedWidgetState;
    private final LongLivedData mLongLivedData;
    private final MetricRecorder mMetricRecorder;
    private final WidgetContentConsumerApi mWidgetContentConsumerApi;

    /**
     * LongLivedData is a singleton shared by all NavigationHandler instances and stores
     * data that can be reused for the lifetime of the app process: the cached Cards,
     * the registered CardUpdateListener and the Executor used to refresh the Cards.
     *
     * The cached Cards are fetched again when they are missing or when a previous
     * fetch has failed.
     */
    @Singleton
    static class LongLivedData {
        private static final String TAG = LogUtils.getTag(LongLivedData.class);
        private MetricRecorder mMetricRecorder;

        static final String METRIC_SOURCE = "LongLivedData";
        static final String METRIC_CARDS_UPDATE_FAILURE = "CardsUpdate:Failure";

        /**
         * Read and written only while holding mListenerSynchronizationGuard.
         */
        WidgetContentConsumerApi.CardUpdateListener mCardUpdateListener;
        /**
         * Null until the first successful fetch, and again after stopObservingContent.
         */
        List<Card> mCards;

        /**
         * Set only after a failed fetch. It forces a refetch on the next getOrFetchCards even
         * though mCards still holds the older list.
         */
        private boolean mNeedsUpdate = false;

        final Executor mCardUpdateExecutor;
        /**
         * A lock separate from this object's monitor, so registering or unregistering the listener
         * never waits on a fetch running in a synchronized method.
         */
        private final Object mListenerSynchronizationGuard;

        LongLivedData(Executor cardUpdateExecutor, MetricRecorder metricRecorder) {
            mCardUpdateExecutor = cardUpdateExecutor;
            mListenerSynchronizationGuard = new Object();
            mMetricRecorder = metricRecorder;
            mNeedsUpdate = false;
        }

        @Inject
        public LongLivedData(MetricRecorder metricRecorder) {
            // A single thread runs background refreshes one at a time, in submission order.
            this(Executors.newSingleThreadExecutor(), metricRecorder);
        }

        /**
         * Synchronized so the navigating thread and the executor thread never fetch at the same
         * time. Returns null while no fetch has succeeded yet.
         */
        synchronized List<Card> getOrFetchCards(WidgetContentConsumerApi widgetContentConsumerApi) {
            if (mCards == null || mNeedsUpdate) {
                updateCards(widgetContentConsumerApi);
            }
            return mCards;
        }

        synchronized void updateCards(WidgetContentConsumerApi widgetContentConsumerApi) {

            try {
                // Natural ordering gives a fixed order, so stored indexes stay meaningful between
                // navigations. Any RuntimeException, including one thrown while sorting, lands in
                // the catch.
                setCards(Ordering.natural().sortedCopy(widgetContentConsumerApi.getAllCards(Card.DisplayLocation.COLLAPSED)));
                // Cleared only after the new list has been stored.
                mNeedsUpdate = false;
            } catch (RuntimeException ex) {
                // A failed fetch keeps the previous Cards and marks them to be fetched
                // again on the next access.
                mNeedsUpdate = true;
                Log.e(TAG, "GetAllCards() from WidgetConsumerApi failed", ex);

                mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                        .incrementCount(METRIC_CARDS_UPDATE_FAILURE)
                        .build());
            }
        }

        /**
         * Synchronized because stopObservingContent calls this without holding this object's
         * monitor.
         */
        private synchronized void setCards(List<Card> cards) {
            mCards = cards;
        }

        public Object getListenerSynchronizationGuard() {
            return mListenerSynchronizationGuard;
        }
    }

    @Inject
    public NavigationHandler(AppWidgetManager appWidgetManager,
                             CardLoader cardLoader,
                             CollapsedWidgetRemoteViewBuilder collapsedWidgetRemoteViewBuilder,
                             CollapsedWidgetState collapsedWidgetState,
                             LongLivedData longLivedData,
                             MetricRecorder metricRecorder,
                             WidgetContentConsumerApi widgetContentConsumerApi) {

        mAppWidgetManager = appWidgetManager;
        mCardLoader = cardLoader;
        mCollapsedWidgetRemoteViewBuilder = collapsedWidgetRemoteViewBuilder;
        mCollapsedWidgetState = collapsedWidgetState;
        mLongLivedData = longLivedData;
        mMetricRecorder = metricRecorder;
        mWidgetContentConsumerApi = widgetContentConsumerApi;
    }

    /**
     * Move between Cards in the AppWidget instance identified by appWidgetId, based on the value of requestedNavigationAction.
     *
     * @param appWidgetId The unique stable identifier of the AppWidget instance to navigate
     * @param requestedNavigationAction The action to perform for navigation. If the request action is not supported, an error message will be logged.
     */
    public void navigate(final int appWidgetId, final NavigationAction requestedNavigationAction) {
        // requestedNavigationAction must be non-null, since name() is called on it here.
        LogUtils.logD(TAG, "navigate(" + appWidgetId + ", " + requestedNavigationAction.name() + ")");

        // Also registers the update listener on first use.
        final List<Card> cards = retrieveCards();
        // Absent when no Card is visible or its identifier no longer matches any Card in the list.
        final Optional<Integer> currentCardIndex = computeCurrentCardIndex(appWidgetId, cards);

        final NavigationAction navigationAction;
        final Iterator<Card> cardsIterator;
        CardLoader.Result previousCard = null;

        // If no Card is presented or the presented Card is gone, there is no
        // previous Card and the action becomes GO_TO_FIRST
        if (!currentCardIndex.isPresent()) {
            navigationAction = NavigationAction.GO_TO_FIRST;
        } else {
            navigationAction = requestedNavigationAction;

            // If the currently presented card is not null, load the presented card as previous card for animation
            previousCard = mCardLoader.loadFirstAvailableCard(new CircularListIterator(cards, currentCardIndex.get(), CircularListIterator.Direction.FORWARD), 1); // only attempt to load the existing card once if navigating
        }

        switch (navigationAction) {
            case GO_TO_FIRST:
                cardsIterator = new CircularListIterator(cards, 0, CircularListIterator.Direction.FORWARD);
                break;
            case GO_TO_NEXT:
                // Index + 1 may equal the list size, and the iterator wraps it. For example, with
                // size 3, index 2 gives 3, which becomes 0.
                cardsIterator = new CircularListIterator(cards, currentCardIndex.get() + 1, CircularListIterator.Direction.FORWARD);
                break;
            case GO_TO_PREVIOUS:
                // From index 0 this gives -1, which wraps to the last Card, then continues
                // backward.
                cardsIterator = new CircularListIterator(cards, currentCardIndex.get() - 1, CircularListIterator.Direction.BACKWARD);
                break;
            case REFRESH:
                // Starts at the presented Card itself, so it is rendered first and later Cards are
                // tried only if it fails.
                cardsIterator = new CircularListIterator(cards, currentCardIndex.get(), CircularListIterator.Direction.FORWARD);
                break;
            // Reached only by a constant missing from the cases above. The widget is then left
            // unchanged.
            default:
                LogUtils.logE(TAG, "Received a navigation request for unsupported NavigationAction '"
                        + navigationAction.name() + "'");
                return;
        }

        // check for all the cards
        for (int numberOfAttemptedCards = 0; numberOfAttemptedCards < cards.size(); numberOfAttemptedCards++) {
            if (!cardsIterator.hasNext()) {
                break; // iterator exhausted, no card to show (neither next one, nor previous one)
            }

            // Null when nothing in the rest of the lap renders. The update below then shows no
            // Card and clears the visible identifier.
            final CardLoader.Result newCard = mCardLoader.loadFirstAvailableCard(cardsIterator);

            final boolean success = buildRemoteViewsAndUpdateAppWidget(previousCard, newCard, appWidgetId);
            if (success) {
                return; // Navigation success
            }

            // Updating the AppWidget failed; the next attempt has no previous Card
            previousCard = null;
        }
        // no card shown so far, update the AppWidget without a Card
        buildRemoteViewsAndUpdateAppWidget(null,null, appWidgetId);
    }

    /**
     * Request the NavigationHandler to register a listener on the WidgetContentConsumerApi to update
     * the Cards that NavigationHandler uses to navigate through when Card data is modified. The listener
     * is registered only once and shared through {@link LongLivedData}.
     */
    public void startObservingContent() {
        // Holding the guard makes the null check and the registration atomic, so concurrent
        // callers register only one listener.
        synchronized (mLongLivedData.getListenerSynchronizationGuard()) {
            if (mLongLivedData.mCardUpdateListener == null) {
                final WidgetContentConsumerApi.CardUpdateListener cardUpdateListener =
                        new CardUpdateListener(mLongLivedData, mWidgetContentConsumerApi);
                mWidgetContentConsumerApi.registerCardUpdateListener(cardUpdateListener);

                mLongLivedData.mCardUpdateListener = cardUpdateListener;
            }
        }
    }

    /**
     * Requests the NavigationHandler to unregister any existing listener on the WidgetContentConsumerApi
     * that would cause it to update the Cards that NavigationHandler uses to navigate through, and
     * discards the cached Cards.
     */
    public void stopObservingContent() {
        synchronized (mLongLivedData.getListenerSynchronizationGuard()) {
            if (mLongLivedData.mCardUpdateListener == null) {
                return;
            }
            mWidgetContentConsumerApi.unregisterCardUpdateListener(mLongLivedData.mCardUpdateListener);
            mLongLivedData.mCardUpdateListener = null;
        }
        // Runs outside the guard. The next getOrFetchCards refetches, and a refresh already queued
        // on the executor may store Cards again after this.
        mLongLivedData.setCards(null);
    }

    /**
     * The first matching Card wins.
     */
    private Optional<Integer> computeCurrentCardIndex(int appWidgetId, List<Card> cards) {
        final Card.UniqueIdentifier currentUniqueCardIdentifier
                = mCollapsedWidgetState.getCurrentlyVisibleUniqueId(appWidgetId);
        if (currentUniqueCardIdentifier != null) {
            for (int i = 0; i < cards.size(); i++) {
                final Card currentCard = cards.get(i);
                if (currentUniqueCardIdentifier.matches(currentCard)) {
                    return Optional.of(i);
                }
            }
            // Let's assume the card has been deleted.
            return Optional.<Integer>absent();
        }
        return Optional.<Integer>absent();
    }

    private List<Card> retrieveCards() {
        // The listener is registered before the cache is read, so updates arriving after this
        // point trigger a refresh.
        startObservingContent();
        // Until a fetch succeeds there are no Cards, and the widget is updated without a Card.
        final List<Card> cards = mLongLivedData.getOrFetchCards(mWidgetContentConsumerApi);
        return cards == null ? Collections.<Card>emptyList() : cards;
    }

    private boolean buildRemoteViewsAndUpdateAppWidget(final CardLoader.Result previousCardResult, final CardLoader.Result nextCardResult, int appWidgetId) {
        // Stored before the update is attempted, so it stays set if updateAppWidget throws. The
        // next attempt in navigate overwrites it.
        mCollapsedWidgetState.setCurrentlyVisibleUniqueId(appWidgetId,
                nextCardResult == null ? null : nextCardResult.getCard().getUniqueIdentifier());

        // A serial id is consumed on every attempt, including failed ones.
        long serialId = mCollapsedWidgetState.getAndIncrementSerialCardId(appWidgetId);

        // build the widget content with given previous and new cards
        final RemoteViews widgetRM = mCollapsedWidgetRemoteViewBuilder
                .build(appWidgetId, serialId, previousCardResult == null ? null : previousCardResult.getCard(),
                        previousCardResult == null ? null : previousCardResult.getRemoteViews(),
                        nextCardResult == null ? null : nextCardResult.getCard(),
                        nextCardResult == null ? null : nextCardResult.getRemoteViews());
        // Only RuntimeException is caught. Returning false makes navigate try another Card.
        try {
            mAppWidgetManager.updateAppWidget(appWidgetId, widgetRM);

            mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                    .incrementCount(METRIC_APP_WIDGET_MANAGER_UPDATE_SUCCESS)
                    .build());
        } catch (RuntimeException ex) {
            LogUtils.logE(TAG, "Caught RuntimeException while updating the RemoteViews", ex);
            // Success is written as 0 next to the Failure increment, so each record carries both
            // counters.
            mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                    .withCount(METRIC_APP_WIDGET_MANAGER_UPDATE_SUCCESS, 0L)
                    .incrementCount(METRIC_APP_WIDGET_MANAGER_UPDATE_FAILURE)
                    .build());
            return false;
        }
        return true;
    }

    /**
     * Static, so it keeps no reference to a NavigationHandler. Refreshes run on the shared
     * executor instead of the thread delivering the callback.
     */
    private static class CardUpdateListener implements WidgetContentConsumerApi.CardUpdateListener {
        private LongLivedData mLongLivedData;
        private WidgetContentConsumerApi mWidgetContentConsumerApi;

        public CardUpdateListener(LongLivedData longLivedData, final WidgetContentConsumerApi widgetContentConsumerApi) {
            mLongLivedData = longLivedData;
            mWidgetContentConsumerApi = widgetContentConsumerApi;
        }

        @Override
        public void onCardsUpdated() {
            mLongLivedData.mCardUpdateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mLongLivedData.updateCards(mWidgetContentConsumerApi);
                }
            });
        }
    }
}
