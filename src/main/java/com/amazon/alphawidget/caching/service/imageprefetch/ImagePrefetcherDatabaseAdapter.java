/*
 * Collects, as strings, the image URIs needed by every card returned by the content consumer API.
 * For each card it gathers the raw image URIs, then passes each one through the URL transformer of
 * every presentation template on that card. Results are merged into insertion-ordered immutable
 * sets, so a URI needed by several cards or templates appears once. A card whose images lack a
 * path is logged and skipped, and the remaining cards are still processed.
 */
package com.amazon.alphawidget.caching.service.imageprefetch;

import android.content.Context;
import android.net.Uri;

import com.amazon.alphawidget.caching.exception.NoPathSpecifiedException;
import com.amazon.alphawidget.caching.util.CachedCardUtils;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.firecard.model.Card;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ImagePrefetcherDatabaseAdapter {

    private static final String TAG = "ImgPrefetchDbAdapter";

    private final WidgetContentConsumerApi mWidgetContentConsumerApi;
    private final Context mContext;
    private final ImageUsageFactory mImageUsageFactory;

    @Inject
    public ImagePrefetcherDatabaseAdapter(
            WidgetContentConsumerApi widgetContentConsumerApi,
            Context context,
            ImageUsageFactory imageUsageFactory) {

        mWidgetContentConsumerApi = widgetContentConsumerApi;
        mContext = context;
        mImageUsageFactory = imageUsageFactory;
    }

    /**
     * Duplicates were already removed by the set, so the returned list has unique entries in
     * first-seen order. It is empty when there are no cards.
     */
    public List<String> getImageUrisForNonExpiredCards() {

        final List<Card> cardsInContentProvider = mWidgetContentConsumerApi.getAllCards();
        final Collection<Uri> urisForCardsInDatabase = getImageUrisForCards(cardsInContentProvider);

        final ImmutableList.Builder<String> resultBuilder = ImmutableList.builder();
        for (Uri remoteUri : urisForCardsInDatabase) {
            resultBuilder.add(remoteUri.toString());
        }

        return resultBuilder.build();
    }

    /**
     * Unions the per-card sets. ImmutableSet.Builder silently ignores repeats and keeps the order
     * in which URIs were first added.
     */
    private Set<Uri> getImageUrisForCards(List<Card> cards) {
        final ImmutableSet.Builder<Uri> resultBuilder = ImmutableSet.builder();

        Set<Uri> results;
        for (Card card : cards) {
            results = getImageUrisForCard(card);

            resultBuilder.addAll(results);
        }

        return resultBuilder.build();
    }

    private Set<Uri> getImageUrisForCard(Card card) {
        final Set<Uri> cardResults;
        // Any NoPathSpecifiedException drops this whole card, not just the faulty image.
        try {
            cardResults = CachedCardUtils.gatherImagesToDownload(mContext, card);
        } catch (NoPathSpecifiedException e) {
            LogUtils.logE(TAG, "card has an image that is missing a path", e);
            return Collections.emptySet();
        }

        final ImmutableSet.Builder<Uri> imageResults = ImmutableSet.builder();
        // Each raw URI is transformed once per presentation. For example, a card with 2 images and
        // 2 templates yields up to 4 URIs, fewer if two transformers give the same result. A card
        // with no presentations contributes nothing, even when images were gathered.
        for (Template presentation : card.getPresentations()) {
            final ImageUsage usage = mImageUsageFactory.getImageUsage(presentation.getTemplateId());

            final UrlTransformer transformer = usage.getUrlTransformer();
            for (Uri result : cardResults) {
                imageResults.add(transformer.transformUrl(mContext, result));
            }
        }
        return imageResults.build();
    }
}
