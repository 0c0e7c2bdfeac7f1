/*
 * Supplies NavigationHandler instances for dependency injection by holding one Provider for each
 * of the seven NavigationHandler constructor dependencies and resolving all of them on every get()
 * call. The LongLivedData provider is where the cached Cards, the card update listener and the
 * update executor come from, so whatever that provider hands out is what the handler's navigation
 * and content observation work against. This factory adds no caching of its own.
 */
package com.amazon.alphawidget.collapsed.navigation;

import android.appwidget.AppWidgetManager;

import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState;
import com.amazon.alphawidget.collapsed.views.CollapsedWidgetRemoteViewBuilder;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationHandler_Factory implements Factory<NavigationHandler> {
  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<CardLoader> cardLoaderProvider;

  private final Provider<CollapsedWidgetRemoteViewBuilder>
      collapsedWidgetRemoteViewBuilderProvider;

  private final Provider<CollapsedWidgetState> collapsedWidgetStateProvider;

  /**
   * The handler reads and writes this object's cached Cards and listener, so handlers that receive
   * the same LongLivedData share one card list and one registered listener.
   */
  private final Provider<NavigationHandler.LongLivedData> longLivedDataProvider;

  private final Provider<MetricRecorder> metricRecorderProvider;

  private final Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider;

  /**
   * The parameter order mirrors NavigationHandler's constructor, which get() follows when passing
   * the resolved values.
   */
  public NavigationHandler_Factory(
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<CardLoader> cardLoaderProvider,
      Provider<CollapsedWidgetRemoteViewBuilder> collapsedWidgetRemoteViewBuilderProvider,
      Provider<CollapsedWidgetState> collapsedWidgetStateProvider,
      Provider<NavigationHandler.LongLivedData> longLivedDataProvider,
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider) {
    // Null checks apply only with assertions enabled; without them a null provider surfaces as a
    // NullPointerException inside get().
    assert appWidgetManagerProvider != null;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    assert cardLoaderProvider != null;
    this.cardLoaderProvider = cardLoaderProvider;
    assert collapsedWidgetRemoteViewBuilderProvider != null;
    this.collapsedWidgetRemoteViewBuilderProvider = collapsedWidgetRemoteViewBuilderProvider;
    assert collapsedWidgetStateProvider != null;
    this.collapsedWidgetStateProvider = collapsedWidgetStateProvider;
    assert longLivedDataProvider != null;
    this.longLivedDataProvider = longLivedDataProvider;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
    assert widgetContentConsumerApiProvider != null;
    this.widgetContentConsumerApiProvider = widgetContentConsumerApiProvider;
  }

  @Override
  public NavigationHandler get() {
    // Each call builds a new NavigationHandler and resolves all seven providers anew, so any reuse
    // of the dependencies depends on what each provider returns.
    return new NavigationHandler(
        appWidgetManagerProvider.get(),
        cardLoaderProvider.get(),
        collapsedWidgetRemoteViewBuilderProvider.get(),
        collapsedWidgetStateProvider.get(),
        longLivedDataProvider.get(),
        metricRecorderProvider.get(),
        widgetContentConsumerApiProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor, returning the factory through its
   * Factory<NavigationHandler> interface.
   */
  public static Factory<NavigationHandler> create(
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<CardLoader> cardLoaderProvider,
      Provider<CollapsedWidgetRemoteViewBuilder> collapsedWidgetRemoteViewBuilderProvider,
      Provider<CollapsedWidgetState> collapsedWidgetStateProvider,
      Provider<NavigationHandler.LongLivedData> longLivedDataProvider,
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider) {
    return new NavigationHandler_Factory(
        appWidgetManagerProvider,
        cardLoaderProvider,
        collapsedWidgetRemoteViewBuilderProvider,
        collapsedWidgetStateProvider,
        longLivedDataProvider,
        metricRecorderProvider,
        widgetContentConsumerApiProvider);
  }
}
