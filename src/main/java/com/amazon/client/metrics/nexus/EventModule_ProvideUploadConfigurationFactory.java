/*
 * Supplies the UploadConfiguration of EventModule: a one hour upload interval and 30 second
 * connect and read timeouts.
 */
package com.amazon.client.metrics.nexus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_ProvideUploadConfigurationFactory
    implements Factory<UploadConfiguration> {
  private final EventModule module;

  public EventModule_ProvideUploadConfigurationFactory(EventModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UploadConfiguration get() {
    // A new configuration is built on every get because the module method has no scope.
    return Preconditions.checkNotNull(
        module.provideUploadConfiguration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadConfiguration> create(EventModule module) {
    return new EventModule_ProvideUploadConfigurationFactory(module);
  }
}
