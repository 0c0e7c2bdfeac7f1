/*
 * Builds UpdateArcusConfigJobFactory instances for Dagger injection. The provider is stored once,
 * and each get() pulls a helper from it and wraps it in a new factory. Whether helpers are shared
 * therefore depends on the provider's scope.
 */
package com.amazon.alphawidget.caching.arcus;

import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateArcusConfigJobFactory_Factory implements Factory<UpdateArcusConfigJobFactory> {
  private final Provider<RemoteConfigurationHelper<RemoteConfiguration>> remoteConfigurationHelperProvider;

  public UpdateArcusConfigJobFactory_Factory(
      Provider<RemoteConfigurationHelper<RemoteConfiguration>> remoteConfigurationHelperProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider is accepted and
    // fails at the first get().
    assert remoteConfigurationHelperProvider != null;
    this.remoteConfigurationHelperProvider = remoteConfigurationHelperProvider;
  }

  @Override
  public UpdateArcusConfigJobFactory get() {
    return new UpdateArcusConfigJobFactory(remoteConfigurationHelperProvider.get());
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static Factory<UpdateArcusConfigJobFactory> create(
      Provider<RemoteConfigurationHelper<RemoteConfiguration>> remoteConfigurationHelperProvider) {
    return new UpdateArcusConfigJobFactory_Factory(remoteConfigurationHelperProvider);
  }
}
