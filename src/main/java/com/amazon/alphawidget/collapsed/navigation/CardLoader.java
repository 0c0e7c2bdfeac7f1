package com.amazon.alphawidget.collapsed.navigation;

import android.content.Context;
import android.widget.RemoteViews;

import com.amazon.alphawidget.images.ImageCacheImageLoader;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.model.RemoteViewBuilder;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.content.utils.validation.Validator;
import com.amazon.firecard.model.Card;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Handles loading a Card by selecting an appropriate RemoteViewsBuilder and
 * using the RemoteViewsBuilder to generate a RemoteView.
 */
class CardLoader {
    /**
     * Tag shared by every log call in this class.
     */
    private static final String TAG = LogUtils.getTag(CardLoader.class);

    static final String METRIC_SOURCE = "CardLoader";
    static final String METRIC_BUILD_REMOTE_VIEWS_SUCCESS = "buildRemoteViews:Success";
    static final String METRIC_BUILD_REMOTE_VIEWS_FAILURE = "buildRemoteViews:Failure";

    private final Context mContext;
    private final ImageCacheImageLoader mImageCacheImageLoader;
    private final MetricRecorder mMetricRecorder;

    private final RemoteViewsBuilderFactory mRemoteViewsBuilderFactory;



    /**
     * Built by CardLoader_Factory, which creates a new instance on every request.
     */
    @Inject
    public CardLoader(Context context, ImageCacheImageLoader imageCacheImageLoader,
                      MetricRecorder metricRecorder, RemoteViewsBuilderFactory remoteViewsBuilderFactory) {
        mContext = context;
        mImageCacheImageLoader = imageCacheImageLoader;
        mMetricRecorder = metricRecorder;
        mRemoteViewsBuilderFactory = remoteViewsBuilderFactory;
    }

    /**
     * Attempt to load the first Card in the given Iterator which could be rendered,
     * incrementing the Iterator until a (Card, RemoteViews) pair has been found which
     * can be rendered.
     *
     * This method will iterate over all available (Card, RemoteViews) pairs in the
     * Iterator until one is found which constructs successfully. This method will skip
     * over Cards which don't render successfully without throwing any Exceptions.
     *
     * This method will increment the Iterator argument as it is invoked until a rendering
     * Card is found or it determines that it was unable to render a card.
     *
     * @param cards An Iterator over Cards, from which the next available Card will be picked
     * @return A Card and RemoteViews pair, or null if no Card could be rendered
     */
    public Result loadFirstAvailableCard(final Iterator<Card> cards) {
        // Integer.MAX_VALUE lifts the attempt limit, so this runs until a Card renders or the
        // Iterator reports no more elements.
        return loadFirstAvailableCard(cards, Integer.MAX_VALUE);
    }

    /**
     * Attempt to load the first Card in the given Iterator which could be rendered,
     * incrementing the Iterator until a (Card, RemoteViews) pair has been found which
     * can be rendered or until the number of allowed attempts is exhausted. If at any
     * point the attempt limit is exhausted or the Iterator contains no
     * rendered Cards, this method returns null.
     *
     * This method will only attempt to render the number of Cards specified by
     * maxNumberOfAttempts before returning null, to limit the number of (possibly
     * expensive) render attempts performed prior to returning.
     *
     * If all Cards in the given Iterator are renderable, calling this method with Integer.MAX_VALUE
     * as the maxNumberOfAttempts argument is equivalent to calling {@link #loadFirstAvailableCard(Iterator)}.
     *
     * This method will not throw any Exceptions if it fails to render an individual Card.
     *
     * This method will modify the Iterator passed to it, incrementing it as it is invoked.
     *
     * @param cards An iterator over Cards, from which the next available Card will be picked
     * @param maxNumberOfAttempts The maximum number of Cards to check before returning null
     *
     * @return A Card and RemoteViews pair, or null if no Card could be rendered
     */
    public Result loadFirstAvailableCard(final Iterator<Card> cards, final int maxNumberOfAttempts) {
        // A limit of 0 skips the loop entirely, so null is returned and the Iterator is left
        // untouched.
        Validator.get().notNegative("maxAttempts", maxNumberOfAttempts);

        int numberOfAttempts = 0;
        // Every element taken from the Iterator counts as an attempt, including null entries and
        // Cards whose images failed to load. With a limit of 1, exactly one element is consumed.
        while (numberOfAttempts < maxNumberOfAttempts && cards.hasNext()) {
            LogUtils.logD(TAG, "Attempting to load a Card...");

            final Card currentCard = cards.next();
            // Null entries are skipped but still use up an attempt.
            if (currentCard != null) {
                try {
                    // Only ImageLoadingException is caught below. Any other exception thrown while
                    // building propagates to the caller.
                    final Result loadedCard = new Result(currentCard, buildRemoteViews(currentCard));

                    LogUtils.logD(TAG, "Success");

                    // On success the method returns before the attempt counter is incremented.
                    mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                            .incrementCount(METRIC_BUILD_REMOTE_VIEWS_SUCCESS).build());

                    return loadedCard;
                } catch (ImageLoadingException ex) {
                    LogUtils.logW(TAG, "Caught an Exception while loading an image", ex);

                    // The failure record writes Success as 0 next to the Failure increment, so
                    // every attempt's metric carries both counters.
                    mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                            .withCount(METRIC_BUILD_REMOTE_VIEWS_SUCCESS, 0L)
                            .incrementCount(METRIC_BUILD_REMOTE_VIEWS_FAILURE).build());
                }
            }

            // Reached after a null entry or an image loading failure.
            numberOfAttempts++;
        }

        return null;
    }

    private RemoteViews buildRemoteViews(Card card) throws ImageLoadingException {
        // Only the first presentation is used, and it is cast to Template. An empty presentation
        // list throws IndexOutOfBoundsException from get(0), which is not caught in the loop.
        final Template currentTemplate = card.getPresentations().get(0);
        // The factory picks the builder from the template. The unchecked cast assumes the builder
        // accepts the template it was chosen for.
        final RemoteViewBuilder<Template> remoteViewBuilder =
                (RemoteViewBuilder<Template>) mRemoteViewsBuilderFactory.getRemoteViewsBuilder(currentTemplate);
        return remoteViewBuilder.generateRemoteView(mContext, currentTemplate, mImageCacheImageLoader);
    }

    /**
     * Pairs a Card with the RemoteViews built from it. loadFirstAvailableCard only creates one
     * after building succeeded.
     */
    public static class Result {
        private final Card mCard;
        private final RemoteViews mRemoteViews;

        Result(Card card, RemoteViews remoteViews) {
            mCard = card;
            mRemoteViews = remoteViews;
        }

        public Card getCard() {
            return mCard;
        }

        public RemoteViews getRemoteViews() {
            return mRemoteViews;
        }
    }
}
