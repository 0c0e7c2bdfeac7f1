/*
 * Supplies DeviceStateInfoProvider objects through Dagger's Factory interface by pulling a
 * context, a widget manager and a content resolver from the three providers it was built with. The
 * static create method and the public constructor are equivalent ways to build the factory, and
 * each get call then constructs a fresh object.
 */
package com.amazon.alpha.remotecontentservice.utils;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceStateInfoProvider_Factory implements Factory<DeviceStateInfoProvider> {
  private final Provider<Context> applicationContextProvider;
  private final Provider<AppWidgetManager> appWidgetManagerProvider;
  private final Provider<ContentResolver> contentResolverProvider;

  public DeviceStateInfoProvider_Factory(Provider<Context> applicationContextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<ContentResolver> contentResolverProvider) {
    // Each assert rejects a null provider only when the runtime has assertions enabled; otherwise
    // the value is stored as given.
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
    assert appWidgetManagerProvider != null;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public DeviceStateInfoProvider get() {
    // The providers are asked on every call, in the constructor's parameter order, so two get
    // calls return two distinct instances.
    return new DeviceStateInfoProvider(
        applicationContextProvider.get(),
        appWidgetManagerProvider.get(),
        contentResolverProvider.get());
  }

  public static Factory<DeviceStateInfoProvider> create(
      Provider<Context> applicationContextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new DeviceStateInfoProvider_Factory(
        applicationContextProvider, appWidgetManagerProvider, contentResolverProvider);
  }
}
