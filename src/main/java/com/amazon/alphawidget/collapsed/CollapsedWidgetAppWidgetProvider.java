package com.amazon.alphawidget.collapsed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.amazon.alphawidget.collapsed.navigation.NavigationHandler;
import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.util.LogUtils;

import dagger.Subcomponent;

/**
 * App widget provider for the collapsed widget.
 */
public class CollapsedWidgetAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = LogUtils.getTag(CollapsedWidgetAppWidgetProvider.class);


    private final AutoRotationManager.ReceiverHelper mAutoRotationReceiverHelper;
    private final CollapsedWidgetControlService.ServiceHelper mServiceHelper;
    private final CollapsedWidgetState mCollapsedWidgetState;
    private final NavigationHandler mNavigationHandler;

    /**
     * The system instantiates the provider for each broadcast through this no-arg constructor.
     * Dependencies therefore come from the package component.
     */
    public CollapsedWidgetAppWidgetProvider() {
        ClassSubcomponent classSubcomponent = PackageComponentHolder.getPackageComponent()
                .getCollapsedWidgetAppWidgetProviderClassSubcomponent();
        mAutoRotationReceiverHelper = classSubcomponent.getAutoRotationReceiverHelper();
        mServiceHelper = classSubcomponent.getServiceHelper();
        mCollapsedWidgetState = classSubcomponent.getCollapsedWidgetState();
        mNavigationHandler = classSubcomponent.getNavigationHandler();
    }

    /**
     * Called when there is a broadcast that component updates are allowed.
     * This is called to update the Card in this widget.
     *
     * @param context The context that the widget provider is in.
     * @param appWidgetManager The AppWidgetManager that handles the app widgets.
     * @param appWidgetIds The app widget ids to be updated.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        LogUtils.logD(TAG, "onUpdate(...)");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // A null or empty id array only logs; no refresh is started.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            LogUtils.logI(TAG, "Received onUpdate(...) for empty appWidgetId[]");
        } else {
            for (int appWidgetId : appWidgetIds) {
                // One refresh service start per instance id.
                context.startService(mServiceHelper.createRefreshIntent(appWidgetId));
            }
        }
    }

    /**
     * Called when the first instance of this app widget is placed on the homescreen.
     * Start the app widget when this is called.
     *
     * @param context The context that the widget provider is in.
     */
    @Override
    public void onEnabled(final Context context) {
        LogUtils.logD(TAG, "onEnabled(...)");
        super.onEnabled(context);
        // Runs only for the first instance. It starts content observation and the rotation alarm
        // chain that onDisabled() tears down.
        mNavigationHandler.startObservingContent();
        mAutoRotationReceiverHelper.scheduleNextRotation();
    }

    /**
     * Called when the final instance of this app widget is removed from the homescreen.
     * Stop the app widget when this is called.
     *
     * @param context The context that the widget provider is in.
     */
    @Override
    public void onDisabled(final Context context) {
        LogUtils.logD(TAG, "onDisabled(...)");
        super.onDisabled(context);
        // Stops the rotation alarm chain before content observation ends.
        mAutoRotationReceiverHelper.cancelAutoRotation();
        mNavigationHandler.stopObservingContent();
    }

    /**
     * Called when an instance of this app widget is removed from the homescreen.
     * Clear the state of the app widget that was removed.
     *
     * @param context The context that the widget provider is in.
     * @param appWidgetIds The app widgets that were removed.
     */
    @Override
    public void onDeleted(final Context context, int[] appWidgetIds) {
        LogUtils.logD(TAG, "onDeleted(...)");
        super.onDeleted(context, appWidgetIds);

        // A null or empty id array only logs.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            LogUtils.logI(TAG, "Received onDeleted(...) for empty appWidgetId[]");
        } else {
            for (int appWidgetId : appWidgetIds) {
                // Clears only the removed instance's state. Rotation and observation continue
                // until onDisabled().
                mCollapsedWidgetState.clear(appWidgetId);
            }
        }
    }

    /**
     * Supplies the provider's dependencies.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        AutoRotationManager.ReceiverHelper getAutoRotationReceiverHelper();
        CollapsedWidgetControlService.ServiceHelper getServiceHelper();
        CollapsedWidgetState getCollapsedWidgetState();
        NavigationHandler getNavigationHandler();
    }

}
