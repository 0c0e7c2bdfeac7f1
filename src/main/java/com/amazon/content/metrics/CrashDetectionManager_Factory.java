/*
 * Dagger factory for CrashDetectionManager that holds one provider per constructor argument and
 * combines them into a new manager on each get() call.
 */
package com.amazon.content.metrics;

import android.content.Context;

import com.amazon.content.metrics.util.BlockingMapTokenAccessor;
import com.amazon.identity.auth.device.api.DeviceDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashDetectionManager_Factory implements Factory<CrashDetectionManager> {
  private final Provider<Context> contextProvider;
  private final Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider;
  private final Provider<DeviceDataStore> deviceDataStoreProvider;
  /**
   * The manager calls getMetricsFactory on the supplied object only when its crash detection task
   * runs, not at construction.
   */
  private final Provider<MetricsFactoryProvider> metricsFactoryProvider;

  public CrashDetectionManager_Factory(
      Provider<Context> contextProvider,
      Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<MetricsFactoryProvider> metricsFactoryProvider) {
    // Like every assert here, checked only when Java assertions are enabled; without them a null
    // provider is stored and the failure shows up in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert blockingMapTokenAccessorProvider != null;
    this.blockingMapTokenAccessorProvider = blockingMapTokenAccessorProvider;
    assert deviceDataStoreProvider != null;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
    assert metricsFactoryProvider != null;
    this.metricsFactoryProvider = metricsFactoryProvider;
  }

  @Override
  public CrashDetectionManager get() {
    // Arguments follow constructor order: context, token accessor, device data store, metrics
    // factory provider. Every call yields a separate manager with its own once-only enable flag.
    return new CrashDetectionManager(
        contextProvider.get(),
        blockingMapTokenAccessorProvider.get(),
        deviceDataStoreProvider.get(),
        metricsFactoryProvider.get());
  }

  public static Factory<CrashDetectionManager> create(
      Provider<Context> contextProvider,
      Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider,
      Provider<DeviceDataStore> deviceDataStoreProvider,
      Provider<MetricsFactoryProvider> metricsFactoryProvider) {
    return new CrashDetectionManager_Factory(
        contextProvider,
        blockingMapTokenAccessorProvider,
        deviceDataStoreProvider,
        metricsFactoryProvider);
  }
}
