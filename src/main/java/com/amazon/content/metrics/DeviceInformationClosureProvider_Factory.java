/*
 * Dagger factory that builds a DeviceInformationClosureProvider from providers of the data store
 * wrapper, the UI thread helper and the anonymous device ID source.
 */
package com.amazon.content.metrics;

import com.amazon.content.metrics.util.AnonymousDeviceIdProvider;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.DeviceDataStoreWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInformationClosureProvider_Factory
    implements Factory<DeviceInformationClosureProvider> {
  private final Provider<DeviceDataStoreWrapper> deviceDataStoreWrapperProvider;
  private final Provider<UiThreadHelper> uiThreadHelperProvider;
  /**
   * Holds the Provider for AnonymousDeviceIdProvider, not the ID provider itself.
   */
  private final Provider<AnonymousDeviceIdProvider> anonymousDeviceIdProvider;

  public DeviceInformationClosureProvider_Factory(
      Provider<DeviceDataStoreWrapper> deviceDataStoreWrapperProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider,
      Provider<AnonymousDeviceIdProvider> anonymousDeviceIdProvider) {
    // Assertions are checked only when enabled at runtime, so with them off a null provider is
    // accepted here.
    assert deviceDataStoreWrapperProvider != null;
    this.deviceDataStoreWrapperProvider = deviceDataStoreWrapperProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
    assert anonymousDeviceIdProvider != null;
    this.anonymousDeviceIdProvider = anonymousDeviceIdProvider;
  }

  @Override
  public DeviceInformationClosureProvider get() {
    // Each call creates a separate instance whose closure cache starts empty, pulling all three
    // dependencies at this moment.
    return new DeviceInformationClosureProvider(
        deviceDataStoreWrapperProvider.get(),
        uiThreadHelperProvider.get(),
        anonymousDeviceIdProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor, returned as the Factory interface.
   */
  public static Factory<DeviceInformationClosureProvider> create(
      Provider<DeviceDataStoreWrapper> deviceDataStoreWrapperProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider,
      Provider<AnonymousDeviceIdProvider> anonymousDeviceIdProvider) {
    return new DeviceInformationClosureProvider_Factory(
        deviceDataStoreWrapperProvider, uiThreadHelperProvider, anonymousDeviceIdProvider);
  }
}
