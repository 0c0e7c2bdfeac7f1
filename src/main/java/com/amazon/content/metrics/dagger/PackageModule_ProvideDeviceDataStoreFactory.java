/*
 * Supplies DeviceDataStore by passing the current Context from its provider to the module on every
 * get(). If the module returns null, Preconditions throws NullPointerException with a fixed
 * message. create() only stores its two arguments and calls neither.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.DeviceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideDeviceDataStoreFactory
  implements Factory<DeviceDataStore> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideDeviceDataStoreFactory(
      PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDataStore get() {  
    // Nothing is cached here: each get() repeats the module's getInstance call with a freshly
    // fetched context.
    return Preconditions.checkNotNull(
        module.provideDeviceDataStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceDataStore> create(
      PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideDeviceDataStoreFactory(module, contextProvider);
  }
}
