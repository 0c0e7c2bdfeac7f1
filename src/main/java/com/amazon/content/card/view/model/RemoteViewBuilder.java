package com.amazon.content.card.view.model;

import android.content.Context;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.Item;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.model.image.SynchronousImageLoader;

/**
 * An interface for a class that can construct a {@link RemoteViews} from a {@link Item}.
 */
public interface RemoteViewBuilder <T extends Item> {
    /**
     * Build a {@link RemoteViews} representing a card.
     *
     * @param item a card item
     * @return a {@link RemoteViews} representation of the item
     * @throws ImageLoadingException
     */
    RemoteViews generateRemoteView(final Context context, final T item, final SynchronousImageLoader synchronousImageLoader) throws ImageLoadingException;
}
