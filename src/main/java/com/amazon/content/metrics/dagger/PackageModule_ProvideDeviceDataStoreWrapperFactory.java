/*
 * Adapts a DeviceDataStore provider into DeviceDataStoreWrapper instances: get() pulls a store and
 * passes it to the module, which wraps it in a new DeviceDataStoreWrapper. If the module returns
 * null, NullPointerException is thrown instead of returning null.
 */
package com.amazon.content.metrics.dagger;

import com.amazon.content.utils.map.DeviceDataStoreWrapper;
import com.amazon.identity.auth.device.api.DeviceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideDeviceDataStoreWrapperFactory
  implements Factory<DeviceDataStoreWrapper> {
  private final PackageModule module;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public PackageModule_ProvideDeviceDataStoreWrapperFactory(
      PackageModule module, Provider<DeviceDataStore> deviceDataStoreProvider) {  
    assert module != null;
    this.module = module;
    assert deviceDataStoreProvider != null;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public DeviceDataStoreWrapper get() {  
    // The component does not cache this binding, so each get() both fetches a store and builds a
    // new wrapper, and each consumer holds its own wrapper object.
    return Preconditions.checkNotNull(
        module.provideDeviceDataStoreWrapper(deviceDataStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceDataStoreWrapper> create(
      PackageModule module, Provider<DeviceDataStore> deviceDataStoreProvider) {  
    return new PackageModule_ProvideDeviceDataStoreWrapperFactory(module, deviceDataStoreProvider);
  }
}
