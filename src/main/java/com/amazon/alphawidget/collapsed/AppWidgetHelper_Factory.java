/*
 * Builds AppWidgetHelper instances for Dagger. Two providers supply the Context and
 * AppWidgetManager, and both are asked for values again on every get() call.
 */
package com.amazon.alphawidget.collapsed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppWidgetHelper_Factory implements Factory<AppWidgetHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  public AppWidgetHelper_Factory(
      Provider<Context> contextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider) {
    // These null checks are Java asserts and run only when assertions are enabled. Otherwise a
    // null provider is stored and throws a NullPointerException later, in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appWidgetManagerProvider != null;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
  }

  @Override
  public AppWidgetHelper get() {
    // Each call builds a new helper, though the Context and manager may be shared if their
    // providers cache them.
    return new AppWidgetHelper(contextProvider.get(), appWidgetManagerProvider.get());
  }

  public static Factory<AppWidgetHelper> create(
      Provider<Context> contextProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider) {
    return new AppWidgetHelper_Factory(contextProvider, appWidgetManagerProvider);
  }
}
