/*
 * Lets Dagger create CollapsedWidgetComponentFactory by drawing a Context, a
 * ClickEventActivity.PendingIntentHelper and a CollapsedWidgetControlService.ServiceHelper from
 * their providers. The constructor stores the providers once, and they are queried again on every
 * get(). Each call therefore yields a new factory wired with whatever instances the providers
 * return at that moment.
 */
package com.amazon.alphawidget.collapsed.views;

import android.content.Context;

import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.collapsed.events.ClickEventActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollapsedWidgetComponentFactory_Factory
    implements Factory<CollapsedWidgetComponentFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ClickEventActivity.PendingIntentHelper> pendingIntentHelperProvider;

  private final Provider<CollapsedWidgetControlService.ServiceHelper> serviceHelperProvider;

  public CollapsedWidgetComponentFactory_Factory(
      Provider<Context> contextProvider,
      Provider<ClickEventActivity.PendingIntentHelper> pendingIntentHelperProvider,
      Provider<CollapsedWidgetControlService.ServiceHelper> serviceHelperProvider) {
    // These checks run only with Java assertions enabled; without them a null provider is kept and
    // surfaces as a NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pendingIntentHelperProvider != null;
    this.pendingIntentHelperProvider = pendingIntentHelperProvider;
    assert serviceHelperProvider != null;
    this.serviceHelperProvider = serviceHelperProvider;
  }

  @Override
  public CollapsedWidgetComponentFactory get() {
    // Arguments follow the constructor's order: context, pending-intent helper, service helper.
    return new CollapsedWidgetComponentFactory(
        contextProvider.get(), pendingIntentHelperProvider.get(), serviceHelperProvider.get());
  }

  /**
   * Static entry point that returns the same object the public constructor builds.
   */
  public static Factory<CollapsedWidgetComponentFactory> create(
      Provider<Context> contextProvider,
      Provider<ClickEventActivity.PendingIntentHelper> pendingIntentHelperProvider,
      Provider<CollapsedWidgetControlService.ServiceHelper> serviceHelperProvider) {
    return new CollapsedWidgetComponentFactory_Factory(
        contextProvider, pendingIntentHelperProvider, serviceHelperProvider);
  }
}
