/*
 * Wires the collapsed widget's back and forward buttons to pending intents from
 * CollapsedWidgetControlService.ServiceHelper, each scoped to one appWidgetId. Both buttons are
 * set visible on every bind, whatever visibility the layout gives them.
 */
package com.amazon.alphawidget.collapsed.views;

import android.app.PendingIntent;
import android.view.View;
import android.widget.RemoteViews;

import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.contentwidget.R;

class CollapsedWidgetNavigationRemoteViewBinder {
    private static final String TAG = LogUtils.getTag(CollapsedWidgetNavigationRemoteViewBinder.class);

    static final int BTN_NAVIGATE_BACK = R.id.navigate_back;
    static final int BTN_NAVIGATE_FORWARD = R.id.navigate_forward;

    final CollapsedWidgetControlService.ServiceHelper mServiceHelper;

    public CollapsedWidgetNavigationRemoteViewBinder(final CollapsedWidgetControlService.ServiceHelper serviceHelper) {
        mServiceHelper = serviceHelper;
    }

    public void bind(final int appWidgetId, final RemoteViews collapsedWidgetViews) {
        LogUtils.logD(TAG, "bind(...)");

        // The intent depends only on the widget ID, so across rebuilds this button keeps targeting
        // the same widget.
        final PendingIntent navigateBackPendingIntent = mServiceHelper.createNavigateBackPendingIntent(appWidgetId);
        // Visibility is forced on each bind without checking whether there is anywhere to
        // navigate, so both arrows always show once bound.
        collapsedWidgetViews.setViewVisibility(BTN_NAVIGATE_BACK, View.VISIBLE);
        collapsedWidgetViews.setOnClickPendingIntent(BTN_NAVIGATE_BACK, navigateBackPendingIntent);

        final PendingIntent navigateForwardPendingIntent = mServiceHelper.createNavigateForwardPendingIntent(appWidgetId);
        collapsedWidgetViews.setViewVisibility(BTN_NAVIGATE_FORWARD, View.VISIBLE);
        collapsedWidgetViews.setOnClickPendingIntent(BTN_NAVIGATE_FORWARD, navigateForwardPendingIntent);
    }
}
