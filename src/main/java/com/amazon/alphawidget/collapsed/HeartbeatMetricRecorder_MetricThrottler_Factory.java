/*
 * Creates HeartbeatMetricRecorder.MetricThrottler objects for Dagger, resolving all five
 * dependencies through providers on each get(). A throttler built here starts with no heartbeat
 * times loaded. It reads them from shared preferences on its first shouldEmitMetric or
 * notifyMetricEmitted call, and each throttler instance keeps its own in-memory map.
 */
package com.amazon.alphawidget.collapsed;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.concurrency.UiThreadHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatMetricRecorder_MetricThrottler_Factory implements Factory<HeartbeatMetricRecorder.MetricThrottler> {
  private final Provider<AppWidgetHelper> appWidgetHelperProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Resources> resourcesProvider;
  private final Provider<UiThreadHelper> uiThreadHelperProvider;

  /**
   * Each assert checks its provider only when Java assertions are enabled, so a null provider may
   * otherwise reach get() unchecked.
   */
  public HeartbeatMetricRecorder_MetricThrottler_Factory(Provider<AppWidgetHelper> appWidgetHelperProvider, Provider<Clock> clockProvider, Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<UiThreadHelper> uiThreadHelperProvider) {  
    assert appWidgetHelperProvider != null;
    this.appWidgetHelperProvider = appWidgetHelperProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
  }

  @Override
  public HeartbeatMetricRecorder.MetricThrottler get() {  
    // The throttler's constructor reads the heartbeat interval from Resources straight away, so
    // that interval stays fixed for the life of the returned instance.
    return new HeartbeatMetricRecorder.MetricThrottler(
        appWidgetHelperProvider.get(), clockProvider.get(), contextProvider.get(), resourcesProvider.get(), uiThreadHelperProvider.get()    );
  }

  public static Factory<HeartbeatMetricRecorder.MetricThrottler> create(Provider<AppWidgetHelper> appWidgetHelperProvider, Provider<Clock> clockProvider, Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<UiThreadHelper> uiThreadHelperProvider) {  
    return new HeartbeatMetricRecorder_MetricThrottler_Factory(appWidgetHelperProvider, clockProvider, contextProvider, resourcesProvider, uiThreadHelperProvider);
  }
}
