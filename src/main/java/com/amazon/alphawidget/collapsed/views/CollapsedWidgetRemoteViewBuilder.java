/*
 * Assembles the complete collapsed widget view tree for one update. It inflates the collapsed
 * layout, binds the header and navigation, places the current and next cards into their wrapper
 * views inside a flipper, then advances the flipper. All binders are created once in the
 * constructor and reused on every build, while each call returns a fresh RemoteViews.
 */
package com.amazon.alphawidget.collapsed.views;

import android.widget.RemoteViews;

import com.amazon.alphawidget.util.LogUtils;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

import javax.inject.Inject;

/**
 * Builds the {@link RemoteViews} to be rendered by the {@link com.amazon.alphawidget.collapsed.CollapsedWidget}.
 */
public class CollapsedWidgetRemoteViewBuilder {
    private static final String TAG = LogUtils.getTag(CollapsedWidgetRemoteViewBuilder.class);

    /**
     * This layout must contain the two card wrappers, the flipper, and the header and navigation
     * view IDs that the binders target.
     */
    static final int LAYOUT_COLLAPSED_WIDGET = R.layout.collapsed_widget;

    static final int VIEW_CURRENT_CARD_WRAPPER = R.id.current_card_wrapper;
    static final int VIEW_NEXT_CARD_WRAPPER = R.id.next_card_wrapper;
    static final int VIEW_CARD_FLIPPER = R.id.card_flipper;

    private final RemoteViewsFactory mRemoteViewsFactory;

    private final CollapsedWidgetHeaderRemoteViewBinder mHeader;
    private final CollapsedWidgetNavigationRemoteViewBinder mNavigation;
    private final CollapsedWidgetCardRemoteViewBinder mCurrentCard;
    private final CollapsedWidgetCardRemoteViewBinder mNextCard;

    @Inject
    public CollapsedWidgetRemoteViewBuilder(final RemoteViewsFactory remoteViewsFactory,
                                            final CollapsedWidgetComponentFactory componentFactory
    ) {
        mRemoteViewsFactory = remoteViewsFactory;

        // The two card binders share one class and differ only in which wrapper view they fill.
        mHeader = componentFactory.buildHeader();
        mNavigation = componentFactory.buildNavigation();
        mCurrentCard = componentFactory.buildCard(VIEW_CURRENT_CARD_WRAPPER);
        mNextCard = componentFactory.buildCard(VIEW_NEXT_CARD_WRAPPER);
    }

    public RemoteViews build(final int appWidgetId, final long serialCardId,
                             final Card currentCard, final RemoteViews currentCardRemoteViews,
                             final Card nextCard, final RemoteViews nextCardRemoteViews
    ) {
        LogUtils.logD(TAG, "build(...)");

        final RemoteViews collapsedWidgetViews = mRemoteViewsFactory.createRemoteViews(LAYOUT_COLLAPSED_WIDGET);

        /* Show the flipper's first child (the current card) before binding, then flip to the
        next card afterwards */
        collapsedWidgetViews.setDisplayedChild(VIEW_CARD_FLIPPER, 0);

        // The header gets nextCard rather than currentCard, matching the card the flipper shows
        // after the showNext step below.
        mHeader.bind(appWidgetId, serialCardId, collapsedWidgetViews, nextCard);
        mNavigation.bind(appWidgetId, collapsedWidgetViews);

        // Either card may come with null views; that card's wrapper is then emptied instead of
        // filled.
        mCurrentCard.bind(appWidgetId, serialCardId, collapsedWidgetViews, currentCard, currentCardRemoteViews);
        mNextCard.bind(appWidgetId, serialCardId, collapsedWidgetViews, nextCard, nextCardRemoteViews);

        // The flipper was set to child 0 above, so this step moves it to child 1, the next card,
        // once both wrappers are filled.
        collapsedWidgetViews.showNext(VIEW_CARD_FLIPPER);

        return collapsedWidgetViews;
    }
}
