/*
 * Builds an AnonymousDeviceIdProvider directly through its constructor with a Context from
 * contextProvider, so no module is involved.
 */
package com.amazon.content.metrics.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnonymousDeviceIdProvider_Factory implements Factory<AnonymousDeviceIdProvider> {
  private final Provider<Context> contextProvider;

  public AnonymousDeviceIdProvider_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnonymousDeviceIdProvider get() {  
    // A new instance is created on every call, and unlike the module-backed factories no null
    // check is applied.
    return new AnonymousDeviceIdProvider(contextProvider.get());
  }

  public static Factory<AnonymousDeviceIdProvider> create(Provider<Context> contextProvider) {  
    return new AnonymousDeviceIdProvider_Factory(contextProvider);
  }
}
