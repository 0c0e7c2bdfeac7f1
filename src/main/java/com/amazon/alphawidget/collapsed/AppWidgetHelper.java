package com.amazon.alphawidget.collapsed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.amazon.alphawidget.CollapsedWidgetProvider;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A Helper class with utility methods useful when dealing with app widgets.
 */
public class AppWidgetHelper {
    private final AppWidgetManager mAppWidgetManager;
    private final Context mContext;

    /**
     * Gets the instance of AppWidgetHelper.
     * @param context used by the AppWidgetHelper to build the widget provider's component name.
     * @param appWidgetManager the AppWidgetManager singleton.
     */
    @Inject
    public AppWidgetHelper(Context context, AppWidgetManager appWidgetManager) {
        mAppWidgetManager = appWidgetManager;
        mContext = context;
    }

    /**
     * @return a list of active widget instance id's for the com.amazon.alphawidget.CollapsedWidgetProvider
     */
    public List<Integer> getActiveWidgetInstanceIds() {
        // Only instances of CollapsedWidgetProvider are counted.
        final ComponentName collapsedProvider
                = new ComponentName(mContext, CollapsedWidgetProvider.class);
        final int[] activeWidgets = mAppWidgetManager.getAppWidgetIds(collapsedProvider);
        final List<Integer> result;

        // A null or empty id array yields an empty list, so callers never receive null.
        if (activeWidgets == null || activeWidgets.length == 0) {
            result = Collections.emptyList();
        } else {
            ImmutableList.Builder<Integer> listBuilder = ImmutableList.builder();
            for (int widgetInstanceId : activeWidgets) {
                listBuilder.add(widgetInstanceId);
            }
            // The list is immutable, so callers cannot alter it.
            result = listBuilder.build();
        }

        return result;
    }

    /**
     * @return true if there are active instances of the app widget, false otherwise.
     */
    public boolean isWidgetInstanceActive() {
        // Queries AppWidgetManager on every call; nothing is cached.
        return !getActiveWidgetInstanceIds().isEmpty();
    }
}
