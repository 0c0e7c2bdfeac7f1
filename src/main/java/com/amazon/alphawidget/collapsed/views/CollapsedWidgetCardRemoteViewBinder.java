/*
 * Places one card's RemoteViews into a holder view inside the collapsed widget layout and wires up
 * the card's click. When there are no card views, the holder is emptied. When there are, a tap
 * opens the given card, or falls back to the expand action when no Card is passed; both intents
 * are tagged with the widget ID and the serial ID.
 */
package com.amazon.alphawidget.collapsed.views;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.amazon.alphawidget.collapsed.events.ClickEventActivity;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

class CollapsedWidgetCardRemoteViewBinder {
    private static final String TAG = LogUtils.getTag(CollapsedWidgetCardRemoteViewBinder.class);

    static final int VIEW_CARD_ROOT = R.id.com_amazon_content_card_view_CardRoot;

    final ClickEventActivity.PendingIntentHelper mPendingIntentHelper;
    /**
     * ID of the container view that receives the card, so one binder class can serve several
     * holders in the same layout.
     */
    final int mIdViewCardHolder;

    public CollapsedWidgetCardRemoteViewBinder(
            final ClickEventActivity.PendingIntentHelper pendingIntentHelper,
            final int idViewCardHolder
    ) {
        mPendingIntentHelper = pendingIntentHelper;
        mIdViewCardHolder = idViewCardHolder;
    }

    public void bind(
            final int appWidgetId,
            final long aSerialId,
            final RemoteViews collapsedWidgetViews,
            final Card aCard,
            final RemoteViews cardRemoteViews
    ) {
        LogUtils.logD(TAG, "bind(...)");

        if (null == cardRemoteViews) {
            LogUtils.logD(TAG, "Requesting bind of null RemoteViews, clearing...");
            // Emptying the holder leaves that slot blank instead of keeping whatever card it
            // showed before.
            collapsedWidgetViews.removeAllViews(mIdViewCardHolder);
        } else {
            final PendingIntent onClickPendingIntent;
            // Card views that come without a Card model still get a click target: the expand
            // intent instead of a card-specific one.
            if (null == aCard) {
                onClickPendingIntent = mPendingIntentHelper.createExpandPendingIntent(appWidgetId, aSerialId);
            } else {
                onClickPendingIntent = mPendingIntentHelper.createCardPendingIntent(appWidgetId, aSerialId, aCard);
            }

            // The click is set on the card's own root before the card is nested, so it travels
            // with those views into the holder.
            cardRemoteViews.setOnClickPendingIntent(VIEW_CARD_ROOT, onClickPendingIntent);
            // addView appends, so without this removal a holder that already has a child would end
            // up showing two cards.
            collapsedWidgetViews.removeAllViews(mIdViewCardHolder);
            collapsedWidgetViews.addView(mIdViewCardHolder, cardRemoteViews);
            LogUtils.logD(TAG, "Bound RemoteViews");
        }
    }
}
