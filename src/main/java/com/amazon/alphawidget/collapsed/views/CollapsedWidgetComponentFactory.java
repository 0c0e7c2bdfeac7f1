/*
 * Hands out the header, navigation and card binders that fill the collapsed widget, giving each
 * only the collaborators it uses. The header gets the Context and the pending-intent helper,
 * navigation gets the service helper, and each card binder gets the pending-intent helper plus the
 * ID of the holder view it fills. Every call builds a new binder.
 */
package com.amazon.alphawidget.collapsed.views;

import android.content.Context;

import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.collapsed.events.ClickEventActivity;

import javax.inject.Inject;

/**
 * Builds components of the {@link com.amazon.alphawidget.collapsed.CollapsedWidget} UI.
 */
public class CollapsedWidgetComponentFactory {
    private final Context mContext;
    private final ClickEventActivity.PendingIntentHelper mPendingIntentHelper;
    private final CollapsedWidgetControlService.ServiceHelper mServiceHelper;

    @Inject
    public CollapsedWidgetComponentFactory(final Context context,
                                           final ClickEventActivity.PendingIntentHelper pendingIntentHelper,
                                           final CollapsedWidgetControlService.ServiceHelper serviceHelper) {
        mContext = context;
        mPendingIntentHelper = pendingIntentHelper;
        mServiceHelper = serviceHelper;
    }

    /**
     * The header needs the Context to load its content-description strings from resources.
     */
    CollapsedWidgetHeaderRemoteViewBinder buildHeader() {
        return new CollapsedWidgetHeaderRemoteViewBinder(mContext, mPendingIntentHelper);
    }

    CollapsedWidgetNavigationRemoteViewBinder buildNavigation() {
        return new CollapsedWidgetNavigationRemoteViewBinder(mServiceHelper);
    }

    /**
     * Called once per card slot; the given ID picks which holder view the returned binder fills.
     */
    CollapsedWidgetCardRemoteViewBinder buildCard(final int idCardViewHolder) {
        return new CollapsedWidgetCardRemoteViewBinder(mPendingIntentHelper, idCardViewHolder);
    }
}
