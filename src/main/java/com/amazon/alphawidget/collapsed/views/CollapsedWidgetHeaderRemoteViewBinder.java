/*
 * Sets up the collapsed widget's header by giving the search button and the whole widget root each
 * a click action and a spoken description. Tapping the root expands the widget. When a card is
 * passed, the expand intent is built by the overload that also takes that card. Both intents come
 * from ClickEventActivity.PendingIntentHelper, and the description text is read from string
 * resources through the Context.
 */
package com.amazon.alphawidget.collapsed.views;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.amazon.alphawidget.collapsed.events.ClickEventActivity;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

class CollapsedWidgetHeaderRemoteViewBinder {
    private static final String TAG = LogUtils.getTag(CollapsedWidgetHeaderRemoteViewBinder.class);

    static final int BTN_SEARCH = R.id.com_amazon_alphawidget_header_search;
    static final int VIEW_ROOT = R.id.collapsed_widget_root;

    /**
     * Resource IDs of the accessibility strings announced for the search button and for the widget
     * root.
     */
    static final int STRING_CONTENT_DESCRIPTION_BTN_SEARCH = R.string.com_amazon_alphawidget_accessibility_search_icon_description;
    static final int STRING_CONTENT_DESCRIPTION_VIEW_ROOT = R.string.com_amazon_alphawidget_accessibility_collapsed_widget_header_description;

    final Context mContext;
    final ClickEventActivity.PendingIntentHelper mPendingIntentHelper;

    public CollapsedWidgetHeaderRemoteViewBinder(final Context context,
                                                 final ClickEventActivity.PendingIntentHelper pendingIntentHelper) {
        mContext = context;
        mPendingIntentHelper = pendingIntentHelper;
    }

    /**
     * Binds the search button and the widget root (the click-target for the expand intent),
     * each with its click action and content description.
     *
     * @param collapsedWidgetViews The collapsed widget {@link RemoteViews}.
     */
    public void bind(final int appWidgetId, final long serialCardId,
                     final RemoteViews collapsedWidgetViews,
                     final Card aCard) {
        LogUtils.logD(TAG, "bind(...)");

        final PendingIntent viewAllIntent;
        // With no card, the expand intent is keyed only by the widget ID and the serial ID;
        // otherwise the overload that also takes the card is used.
        if (null == aCard) {
            viewAllIntent = mPendingIntentHelper.createExpandPendingIntent(appWidgetId,
                    serialCardId);
        } else {
            viewAllIntent = mPendingIntentHelper.createExpandPendingIntent(appWidgetId, serialCardId,
                    aCard);
        }

        // The search intent depends only on the widget ID, not on the card or the serial ID.
        final PendingIntent searchIntent = mPendingIntentHelper
                .createSearchPendingIntent(appWidgetId);

        bindActionAndDescription(collapsedWidgetViews, BTN_SEARCH, searchIntent,
                STRING_CONTENT_DESCRIPTION_BTN_SEARCH);
        bindActionAndDescription(collapsedWidgetViews, VIEW_ROOT, viewAllIntent,
                STRING_CONTENT_DESCRIPTION_VIEW_ROOT);
    }

    /**
     * Resolves the string resource and applies it together with the click action, so every
     * clickable view bound here also carries a description for accessibility services.
     */
    private void bindActionAndDescription(final RemoteViews views, final int idView,
                                          final PendingIntent pi, final int idContentDescription) {
        final String contentDescription = mContext.getString(idContentDescription);
        views.setContentDescription(idView, contentDescription);
        views.setOnClickPendingIntent(idView, pi);
    }
}
