/*
 * Dagger factory that builds a MetricsFactoryProvider from five providers. The constructor only
 * stores the providers. get() asks each one for a value, passes the values in the order of
 * MetricsFactoryProvider's constructor parameters, and returns a new MetricsFactoryProvider on
 * every call without caching it. create() is a static shorthand for the constructor.
 */
package com.amazon.content.metrics;

import android.content.Context;

import com.amazon.content.metrics.util.BlockingMapTokenAccessor;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.DeviceDataStoreWrapper;
import com.amazon.content.utils.network.NetworkPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricsFactoryProvider_Factory implements Factory<MetricsFactoryProvider> {
  private final Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DeviceDataStoreWrapper> deviceDataStoreWrapperProvider;
  private final Provider<NetworkPolicyManager> networkPolicyManagerProvider;
  private final Provider<UiThreadHelper> uiThreadHelperProvider;

  public MetricsFactoryProvider_Factory(
      Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider,
      Provider<Context> contextProvider,
      Provider<DeviceDataStoreWrapper> deviceDataStoreWrapperProvider,
      Provider<NetworkPolicyManager> networkPolicyManagerProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later in get() with a NullPointerException.
    assert blockingMapTokenAccessorProvider != null;
    this.blockingMapTokenAccessorProvider = blockingMapTokenAccessorProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert deviceDataStoreWrapperProvider != null;
    this.deviceDataStoreWrapperProvider = deviceDataStoreWrapperProvider;
    assert networkPolicyManagerProvider != null;
    this.networkPolicyManagerProvider = networkPolicyManagerProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
  }

  @Override
  public MetricsFactoryProvider get() {
    // Each call pulls values from the providers again, so whether they are shared depends on the
    // providers' own scoping.
    return new MetricsFactoryProvider(
        blockingMapTokenAccessorProvider.get(),
        contextProvider.get(),
        deviceDataStoreWrapperProvider.get(),
        networkPolicyManagerProvider.get(),
        uiThreadHelperProvider.get());
  }

  /**
   * Each call returns a separate factory object that holds the given providers.
   */
  public static Factory<MetricsFactoryProvider> create(
      Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider,
      Provider<Context> contextProvider,
      Provider<DeviceDataStoreWrapper> deviceDataStoreWrapperProvider,
      Provider<NetworkPolicyManager> networkPolicyManagerProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {
    return new MetricsFactoryProvider_Factory(
        blockingMapTokenAccessorProvider,
        contextProvider,
        deviceDataStoreWrapperProvider,
        networkPolicyManagerProvider,
        uiThreadHelperProvider);
  }
}
