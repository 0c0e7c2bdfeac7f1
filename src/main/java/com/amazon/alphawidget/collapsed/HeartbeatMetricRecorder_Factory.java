/*
 * Builds HeartbeatMetricRecorder instances for Dagger from four providers, one per constructor
 * argument. The providers are stored when the factory is made and are only queried in get(). Each
 * recorder therefore receives whatever each provider returns at that call, including the
 * MetricThrottler whose in-memory heartbeat times decide whether heartbeats are recorded.
 */
package com.amazon.alphawidget.collapsed;

import android.os.UserManager;

import com.amazon.alphawidget.metrics.WidgetHeartbeatMetric;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatMetricRecorder_Factory implements Factory<HeartbeatMetricRecorder> {
  private final Provider<MetricRecorder> metricRecorderProvider;
  private final Provider<HeartbeatMetricRecorder.MetricThrottler> metricThrottlerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<WidgetHeartbeatMetric.Factory> widgetHeartbeatMetricFactoryProvider;

  public HeartbeatMetricRecorder_Factory(Provider<MetricRecorder> metricRecorderProvider, Provider<HeartbeatMetricRecorder.MetricThrottler> metricThrottlerProvider, Provider<UserManager> userManagerProvider, Provider<WidgetHeartbeatMetric.Factory> widgetHeartbeatMetricFactoryProvider) {  
    // These null checks run only when Java assertions are enabled. Otherwise a null provider shows
    // up later as a NullPointerException inside get().
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
    assert metricThrottlerProvider != null;
    this.metricThrottlerProvider = metricThrottlerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert widgetHeartbeatMetricFactoryProvider != null;
    this.widgetHeartbeatMetricFactoryProvider = widgetHeartbeatMetricFactoryProvider;
  }

  @Override
  public HeartbeatMetricRecorder get() {  
    // Arguments follow the constructor's order: recorder, throttler, user manager, metric factory.
    return new HeartbeatMetricRecorder(
        metricRecorderProvider.get(), metricThrottlerProvider.get(), userManagerProvider.get(), widgetHeartbeatMetricFactoryProvider.get()    );
  }

  /**
   * Static counterpart of the constructor, returned as the Factory interface type.
   */
  public static Factory<HeartbeatMetricRecorder> create(Provider<MetricRecorder> metricRecorderProvider, Provider<HeartbeatMetricRecorder.MetricThrottler> metricThrottlerProvider, Provider<UserManager> userManagerProvider, Provider<WidgetHeartbeatMetric.Factory> widgetHeartbeatMetricFactoryProvider) {  
    return new HeartbeatMetricRecorder_Factory(metricRecorderProvider, metricThrottlerProvider, userManagerProvider, widgetHeartbeatMetricFactoryProvider);
  }
}
