/*
 * Declares the application-wide singleton component whose bindings all come from PackageModule.
 * PackageComponentHolder builds it once with the application context and hands it out. Each
 * accessor returns the subcomponent nested in a widget class (provider, service, activity,
 * fragment, receiver, module), which can draw on these bindings. The JobManager and MetricRecorder
 * bindings read static fields in PackageModule. They must be bound through PackageComponentHolder
 * before anything that depends on them is resolved, or resolution throws IllegalStateException.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.alphawidget.WidgetContentModule;
import com.amazon.alphawidget.activity.ExpandedWidgetActivity;
import com.amazon.alphawidget.activity.SignInActivity;
import com.amazon.alphawidget.caching.receiver.WidgetCacheDatabaseUpdatedReceiver;
import com.amazon.alphawidget.caching.service.CachingJobSchedulingService;
import com.amazon.alphawidget.caching.service.CachingJobService;
import com.amazon.alphawidget.collapsed.AutoRotationManager;
import com.amazon.alphawidget.collapsed.CollapsedWidgetAppWidgetProvider;
import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.collapsed.events.ClickEventActivity;
import com.amazon.alphawidget.fragment.ContentChannelFragment;
import com.amazon.alphawidget.provider.WidgetContentProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { PackageModule.class })
public interface PackageComponent {

    public CollapsedWidgetAppWidgetProvider.ClassSubcomponent getCollapsedWidgetAppWidgetProviderClassSubcomponent();

    public CollapsedWidgetControlService.ClassSubcomponent getCollapsedWidgetControlServiceClassSubcomponent();

    public ClickEventActivity.ClassSubcomponent getClickEventActivityClassSubcomponent();

    public ExpandedWidgetActivity.ClassSubcomponent getExpandedWidgetActivityClassSubcomponent();

    public WidgetCacheDatabaseUpdatedReceiver.ClassSubcomponent getWidgetCacheDatabaseUpdatedReceiverClassSubcomponent();

    public AutoRotationManager.ClassSubcomponent getAutoRotationManagerClassSubcomponent();

    public SignInActivity.ClassSubcomponent getSignInActivityClassSubcomponent();

    public ContentChannelFragment.ClassSubcomponent getContentChannelFragmentClassSubcomponent();

    public CachingJobService.ClassSubcomponent getCachingJobServiceClassSubcomponent();

    public CachingJobSchedulingService.ClassSubcomponent getCachingJobSchedulingServiceClassSubcomponent();

    // Unlike the other accessors, this name does not repeat its owning class; it returns the
    // subcomponent nested in WidgetContentModule.
    public WidgetContentModule.ClassSubcomponent getWidgetContentInitSubComponent();

    public WidgetContentProvider.ClassSubcomponent getWidgetContentProviderClassSubcomponent();
}
