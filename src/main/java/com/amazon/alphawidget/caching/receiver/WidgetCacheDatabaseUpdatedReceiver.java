/*
 * On any broadcast, starts the collapsed widget control service once per active widget instance,
 * asking each instance to show its first card again. The intent's contents are not read. Both
 * helpers come from a Dagger subcomponent fetched in the no-argument constructor, so the package
 * component must exist before the first broadcast arrives.
 */
package com.amazon.alphawidget.caching.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.alphawidget.collapsed.AppWidgetHelper;
import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.dagger.PackageComponentHolder;

import dagger.Subcomponent;

import java.util.List;

public class WidgetCacheDatabaseUpdatedReceiver extends BroadcastReceiver {
    private final AppWidgetHelper mAppWidgetHelper;
    private final CollapsedWidgetControlService.ServiceHelper mServiceHelper;

    public WidgetCacheDatabaseUpdatedReceiver() {
        ClassSubcomponent subcomponent = PackageComponentHolder.getPackageComponent()
                .getWidgetCacheDatabaseUpdatedReceiverClassSubcomponent();
        mAppWidgetHelper = subcomponent.getAppWidgetHelper();
        mServiceHelper = subcomponent.getServiceHelper();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With an empty list, no service is started.
        List<Integer> widgetInstanceIds = mAppWidgetHelper.getActiveWidgetInstanceIds();
        for (int widgetInstanceId : widgetInstanceIds) {
            Intent navigateToFirstIntent = mServiceHelper.createNavigateToFirstIntent
                    (widgetInstanceId);
            context.startService(navigateToFirstIntent);
        }
    }

    @Subcomponent
    public interface ClassSubcomponent {
        AppWidgetHelper getAppWidgetHelper();
        CollapsedWidgetControlService.ServiceHelper getServiceHelper();
    }
}
