/*
 * Dagger factory that builds a NexusEventRecorder from four providers: the application and device
 * information closure providers, the event decorator and the recorder wrapper. The constructor
 * only stores them. get() resolves each provider and passes the values in constructor order,
 * creating a new recorder on every call without caching it. create() wraps the constructor.
 */
package com.amazon.content.metrics;

import com.amazon.content.metrics.util.NexusEventRecorderWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NexusEventRecorder_Factory implements Factory<NexusEventRecorder> {
  private final Provider<ApplicationInformationClosureProvider>
      applicationInformationClosureProvider;
  private final Provider<DeviceInformationClosureProvider> deviceInformationClosureProvider;
  private final Provider<NexusEventDecorator> nexusEventDecoratorProvider;
  private final Provider<NexusEventRecorderWrapper> nexusEventRecorderWrapperProvider;

  public NexusEventRecorder_Factory(
      Provider<ApplicationInformationClosureProvider> applicationInformationClosureProvider,
      Provider<DeviceInformationClosureProvider> deviceInformationClosureProvider,
      Provider<NexusEventDecorator> nexusEventDecoratorProvider,
      Provider<NexusEventRecorderWrapper> nexusEventRecorderWrapperProvider) {
    // These checks run only when assertions are enabled; a null provider otherwise shows up as a
    // NullPointerException in get().
    assert applicationInformationClosureProvider != null;
    this.applicationInformationClosureProvider = applicationInformationClosureProvider;
    assert deviceInformationClosureProvider != null;
    this.deviceInformationClosureProvider = deviceInformationClosureProvider;
    assert nexusEventDecoratorProvider != null;
    this.nexusEventDecoratorProvider = nexusEventDecoratorProvider;
    assert nexusEventRecorderWrapperProvider != null;
    this.nexusEventRecorderWrapperProvider = nexusEventRecorderWrapperProvider;
  }

  @Override
  public NexusEventRecorder get() {
    // Values are fetched from all four providers on every call, in the order the recorder's
    // constructor declares them.
    return new NexusEventRecorder(
        applicationInformationClosureProvider.get(),
        deviceInformationClosureProvider.get(),
        nexusEventDecoratorProvider.get(),
        nexusEventRecorderWrapperProvider.get());
  }

  public static Factory<NexusEventRecorder> create(
      Provider<ApplicationInformationClosureProvider> applicationInformationClosureProvider,
      Provider<DeviceInformationClosureProvider> deviceInformationClosureProvider,
      Provider<NexusEventDecorator> nexusEventDecoratorProvider,
      Provider<NexusEventRecorderWrapper> nexusEventRecorderWrapperProvider) {
    // Each call returns a separate factory object holding the given providers.
    return new NexusEventRecorder_Factory(
        applicationInformationClosureProvider,
        deviceInformationClosureProvider,
        nexusEventDecoratorProvider,
        nexusEventRecorderWrapperProvider);
  }
}
