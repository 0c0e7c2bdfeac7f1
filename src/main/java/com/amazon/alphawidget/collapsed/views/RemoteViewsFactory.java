package com.amazon.alphawidget.collapsed.views;

import android.content.Context;
import android.widget.RemoteViews;

import javax.inject.Inject;

/**
 * Handles building {@link RemoteViews} from a layout resource.
 */
public class RemoteViewsFactory {
    private final Context mContext;

    @Inject
    public RemoteViewsFactory(final Context context) {
        mContext = context;
    }

    /**
     * Returns a {@link RemoteViews}, inflated from the given layout ID.
     *
     * @param layoutId The container's layout ID.
     * @return A {@link RemoteViews}, inflated from the given layout ID.
     */
    public RemoteViews createRemoteViews(final int layoutId) {
        // The package name is this app's, so layoutId must be a layout resource from this app's
        // package.
        return new RemoteViews(mContext.getPackageName(), layoutId);
    }
}
