/*
 * Yields an EndpointConfiguration on each get by handing the current EndpointTypeProvider to
 * EventModule.provideEndpointConfiguration, which reads the endpoint type from it.
 */
package com.amazon.client.metrics.nexus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventModule_ProvideEndpointConfigurationFactory
    implements Factory<EndpointConfiguration> {
  private final EventModule module;

  private final Provider<EndpointTypeProvider> endpointTypeProvider;

  public EventModule_ProvideEndpointConfigurationFactory(
      EventModule module, Provider<EndpointTypeProvider> endpointTypeProvider) {
    assert module != null;
    this.module = module;
    assert endpointTypeProvider != null;
    this.endpointTypeProvider = endpointTypeProvider;
  }

  @Override
  public EndpointConfiguration get() {
    // The module method has no scope, so each get builds a fresh configuration; the endpoint type
    // inside stays fixed because EndpointTypeProvider caches its first read.
    return Preconditions.checkNotNull(
        module.provideEndpointConfiguration(endpointTypeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EndpointConfiguration> create(
      EventModule module, Provider<EndpointTypeProvider> endpointTypeProvider) {
    return new EventModule_ProvideEndpointConfigurationFactory(module, endpointTypeProvider);
  }
}
