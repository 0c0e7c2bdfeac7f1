/*
 * Assembles the EventsUploader from seven dependencies, each taken from its own provider when get
 * runs, and passes them to EventModule.provideEventsUploader in the order of EventsUploader's
 * constructor. The uploader posts a producer's finished event files and deletes the accepted ones.
 * For that it needs the storage factory, the run context that names the marketplace, the timeouts,
 * the endpoint URL, the records count factory and the client's own metrics helper.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventModule_ProvideEventsUploaderFactory implements Factory<EventsUploader> {
  private final EventModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NexusEventStorageDAL.Factory> dalFactoryProvider;

  private final Provider<RunContext> runContextProvider;

  private final Provider<UploadConfiguration> uploadConfigurationProvider;

  /**
   * Each get of this provider builds a new EndpointConfiguration, because its module method has no
   * scope; the uploader keeps the one it received.
   */
  private final Provider<EndpointConfiguration> endpointConfigurationProvider;

  private final Provider<RecordsCountProvider.Factory> recordsCountProviderFactoryProvider;

  private final Provider<NexusMetricHelper> metricHelperProvider;

  /**
   * These asserts check only when assertions are enabled; with them off, a null provider fails at
   * the first get instead of here.
   */
  public EventModule_ProvideEventsUploaderFactory(
      EventModule module,
      Provider<Context> contextProvider,
      Provider<NexusEventStorageDAL.Factory> dalFactoryProvider,
      Provider<RunContext> runContextProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider,
      Provider<EndpointConfiguration> endpointConfigurationProvider,
      Provider<RecordsCountProvider.Factory> recordsCountProviderFactoryProvider,
      Provider<NexusMetricHelper> metricHelperProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dalFactoryProvider != null;
    this.dalFactoryProvider = dalFactoryProvider;
    assert runContextProvider != null;
    this.runContextProvider = runContextProvider;
    assert uploadConfigurationProvider != null;
    this.uploadConfigurationProvider = uploadConfigurationProvider;
    assert endpointConfigurationProvider != null;
    this.endpointConfigurationProvider = endpointConfigurationProvider;
    assert recordsCountProviderFactoryProvider != null;
    this.recordsCountProviderFactoryProvider = recordsCountProviderFactoryProvider;
    assert metricHelperProvider != null;
    this.metricHelperProvider = metricHelperProvider;
  }

  @Override
  public EventsUploader get() {
    // The seven providers are resolved left to right before the module runs. A failure in any of
    // them, such as a null refused by its own factory, stops the uploader from being built.
    return Preconditions.checkNotNull(
        module.provideEventsUploader(
            contextProvider.get(),
            dalFactoryProvider.get(),
            runContextProvider.get(),
            uploadConfigurationProvider.get(),
            endpointConfigurationProvider.get(),
            recordsCountProviderFactoryProvider.get(),
            metricHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that takes the same arguments as the constructor and returns the factory as
   * its Factory type.
   */
  public static Factory<EventsUploader> create(
      EventModule module,
      Provider<Context> contextProvider,
      Provider<NexusEventStorageDAL.Factory> dalFactoryProvider,
      Provider<RunContext> runContextProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider,
      Provider<EndpointConfiguration> endpointConfigurationProvider,
      Provider<RecordsCountProvider.Factory> recordsCountProviderFactoryProvider,
      Provider<NexusMetricHelper> metricHelperProvider) {
    return new EventModule_ProvideEventsUploaderFactory(
        module,
        contextProvider,
        dalFactoryProvider,
        runContextProvider,
        uploadConfigurationProvider,
        endpointConfigurationProvider,
        recordsCountProviderFactoryProvider,
        metricHelperProvider);
  }
}
