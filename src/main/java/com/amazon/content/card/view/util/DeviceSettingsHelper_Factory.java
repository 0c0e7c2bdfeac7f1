/*
 * Builds a DeviceSettingsHelper for Dagger, taking a fresh Context from the provider on every
 * get() call, so each call returns a new helper.
 */
package com.amazon.content.card.view.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingsHelper_Factory implements Factory<DeviceSettingsHelper> {
  private final Provider<Context> contextProvider;

  public DeviceSettingsHelper_Factory(Provider<Context> contextProvider) {
    // This check runs only with Java assertions enabled; otherwise a null provider fails at the
    // first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceSettingsHelper get() {  
    return new DeviceSettingsHelper(contextProvider.get());
  }

  public static Factory<DeviceSettingsHelper> create(Provider<Context> contextProvider) {    
    return new DeviceSettingsHelper_Factory(contextProvider);
  }
}
