/*
 * Supplies CollapsedWidgetRemoteViewBuilder to Dagger from a RemoteViewsFactory provider and a
 * CollapsedWidgetComponentFactory provider. Each get() constructs a new builder, which in turn
 * asks the component factory for new header, navigation and card binders.
 */
package com.amazon.alphawidget.collapsed.views;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollapsedWidgetRemoteViewBuilder_Factory
    implements Factory<CollapsedWidgetRemoteViewBuilder> {
  private final Provider<RemoteViewsFactory> remoteViewsFactoryProvider;

  private final Provider<CollapsedWidgetComponentFactory> componentFactoryProvider;

  public CollapsedWidgetRemoteViewBuilder_Factory(
      Provider<RemoteViewsFactory> remoteViewsFactoryProvider,
      Provider<CollapsedWidgetComponentFactory> componentFactoryProvider) {
    // These checks run only when assertions are enabled at runtime.
    assert remoteViewsFactoryProvider != null;
    this.remoteViewsFactoryProvider = remoteViewsFactoryProvider;
    assert componentFactoryProvider != null;
    this.componentFactoryProvider = componentFactoryProvider;
  }

  @Override
  public CollapsedWidgetRemoteViewBuilder get() {
    // The builder's constructor is the only place that uses the component factory, so the factory
    // does not need to outlive this call.
    return new CollapsedWidgetRemoteViewBuilder(
        remoteViewsFactoryProvider.get(), componentFactoryProvider.get());
  }

  public static Factory<CollapsedWidgetRemoteViewBuilder> create(
      Provider<RemoteViewsFactory> remoteViewsFactoryProvider,
      Provider<CollapsedWidgetComponentFactory> componentFactoryProvider) {
    return new CollapsedWidgetRemoteViewBuilder_Factory(
        remoteViewsFactoryProvider, componentFactoryProvider);
  }
}
