/*
 * Wires the event-recording and upload object graph from a single EventModule. Providers for
 * configuration, context, metrics, storage and upload are created once in initialize, in
 * dependency order. The component exposes the recorder-config factory and the uploader, and
 * injects fields of the recorder and the two upload services. Providers wrapped in DoubleCheck
 * create their object once per component and share it, while unwrapped ones build a new object on
 * each get.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DaggerEventComponent implements EventComponent {
  private Provider<EventStorageConfiguration> provideEventStorageConfigurationProvider;

  private Provider<UploadConfiguration> provideUploadConfigurationProvider;

  private Provider<RecorderConfig.Builder.Factory> recorderConfigBuilderFactoryProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MetadataProvider> metadataProvider;

  private Provider<NexusMetricHelper> provideMetricsFactoryProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<FileRing.Factory> fileRingFactoryProvider;

  private Provider<RecordsCountProvider.Factory> provideRecordsCountProviderFactoryProvider;

  private Provider<NexusEventStorageImplementation.Factory>
      nexusEventStorageImplementationFactoryProvider;

  private Provider<NexusWeblabs> provideNexusWeblabsProvider;

  private Provider<FirstWriteEventsSender> firstWriteEventsSenderProvider;

  private Provider<NexusEventStorageDAL.EventWriterHandler.Factory>
      eventWriterHandlerFactoryProvider;

  private Provider<RunContext> provideRunContextProvider;

  private Provider<NexusEventStorageDAL.Factory> provideDALFactoryProvider;

  private Provider<EndpointTypeProvider> provideEndpointTypeProvider;

  private Provider<EndpointConfiguration> provideEndpointConfigurationProvider;

  private Provider<EventsUploader> provideEventsUploaderProvider;

  private MembersInjector<NexusEventRecorder> nexusEventRecorderMembersInjector;

  private MembersInjector<EventUploadService> eventUploadServiceMembersInjector;

  private MembersInjector<UploadJobService> uploadJobServiceMembersInjector;

  /**
   * This assert has no effect unless assertions are enabled, so a null builder fails at the first
   * field access in initialize instead.
   */
  private DaggerEventComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed to later factories by value, so if a dependency's field
   * were assigned after its consumer, the consumer would capture null (for example,
   * fileRingFactoryProvider needs the context and metrics providers set above it).
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideEventStorageConfigurationProvider =
        EventModule_ProvideEventStorageConfigurationFactory.create(builder.eventModule);

    this.provideUploadConfigurationProvider =
        EventModule_ProvideUploadConfigurationFactory.create(builder.eventModule);

    this.recorderConfigBuilderFactoryProvider =
        RecorderConfig_Builder_Factory_Factory.create(
            provideEventStorageConfigurationProvider, provideUploadConfigurationProvider);

    this.provideContextProvider = EventModule_ProvideContextFactory.create(builder.eventModule);

    // One MetadataProvider per component, shared by every storage implementation built from the
    // factory below.
    this.metadataProvider =
        DoubleCheck.provider(MetadataProvider_Factory.create(provideContextProvider));

    this.provideMetricsFactoryProvider =
        DoubleCheck.provider(
            EventModule_ProvideMetricsFactoryFactory.create(
                builder.eventModule, provideContextProvider));

    this.provideExecutorProvider = EventModule_ProvideExecutorFactory.create(builder.eventModule);

    this.fileRingFactoryProvider =
        FileRing_Factory_Factory.create(provideContextProvider, provideMetricsFactoryProvider);

    this.provideRecordsCountProviderFactoryProvider =
        DoubleCheck.provider(
            EventModule_ProvideRecordsCountProviderFactoryFactory.create(
                builder.eventModule, provideContextProvider));

    // Not wrapped in DoubleCheck, so each request creates a new storage-implementation factory,
    // while its shared inputs (metadata, metrics, record counts) remain single instances.
    this.nexusEventStorageImplementationFactoryProvider =
        NexusEventStorageImplementation_Factory_Factory.create(
            provideContextProvider,
            AvroUtil_Factory.create(),
            metadataProvider,
            NexusEventUtil_Factory.create(),
            provideMetricsFactoryProvider,
            provideExecutorProvider,
            fileRingFactoryProvider,
            provideRecordsCountProviderFactoryProvider);

    this.provideNexusWeblabsProvider =
        EventModule_ProvideNexusWeblabsFactory.create(builder.eventModule, provideContextProvider);

    // A single sender is shared by all event writer handlers.
    this.firstWriteEventsSenderProvider =
        DoubleCheck.provider(
            FirstWriteEventsSender_Factory.create(
                provideContextProvider, provideNexusWeblabsProvider));

    this.eventWriterHandlerFactoryProvider =
        NexusEventStorageDAL_EventWriterHandler_Factory_Factory.create(
            nexusEventStorageImplementationFactoryProvider,
            provideMetricsFactoryProvider,
            provideContextProvider,
            provideRecordsCountProviderFactoryProvider,
            firstWriteEventsSenderProvider);

    this.provideRunContextProvider =
        DoubleCheck.provider(
            EventModule_ProvideRunContextFactory.create(
                builder.eventModule, provideContextProvider, provideMetricsFactoryProvider));

    // The recorder injector and the uploader both receive this same single DAL factory, so
    // recording and uploading work against one storage layer.
    this.provideDALFactoryProvider =
        DoubleCheck.provider(
            EventModule_ProvideDALFactoryFactory.create(
                builder.eventModule, eventWriterHandlerFactoryProvider, provideRunContextProvider));

    this.provideEndpointTypeProvider =
        DoubleCheck.provider(
            EventModule_ProvideEndpointTypeProviderFactory.create(
                builder.eventModule, provideContextProvider, provideMetricsFactoryProvider));

    this.provideEndpointConfigurationProvider =
        EventModule_ProvideEndpointConfigurationFactory.create(
            builder.eventModule, provideEndpointTypeProvider);

    // The uploader is a per-component singleton, so eventsUploader() and both injected services
    // receive the same instance.
    this.provideEventsUploaderProvider =
        DoubleCheck.provider(
            EventModule_ProvideEventsUploaderFactory.create(
                builder.eventModule,
                provideContextProvider,
                provideDALFactoryProvider,
                provideRunContextProvider,
                provideUploadConfigurationProvider,
                provideEndpointConfigurationProvider,
                provideRecordsCountProviderFactoryProvider,
                provideMetricsFactoryProvider));

    this.nexusEventRecorderMembersInjector =
        NexusEventRecorder_MembersInjector.create(
            provideDALFactoryProvider,
            AvroUtil_Factory.create(),
            provideMetricsFactoryProvider,
            NexusEventUtil_Factory.create(),
            provideRecordsCountProviderFactoryProvider);

    this.eventUploadServiceMembersInjector =
        EventUploadService_MembersInjector.create(provideEventsUploaderProvider);

    this.uploadJobServiceMembersInjector =
        UploadJobService_MembersInjector.create(provideEventsUploaderProvider);
  }

  /**
   * The underlying binding is unscoped, so each call returns a new factory.
   */
  @Override
  public RecorderConfig.Builder.Factory recorderConfigBuilderFactory() {
    return recorderConfigBuilderFactoryProvider.get();
  }

  @Override
  public EventsUploader eventsUploader() {
    return provideEventsUploaderProvider.get();
  }

  @Override
  public void inject(final NexusEventRecorder nexusEventRecorder) {
    nexusEventRecorderMembersInjector.injectMembers(nexusEventRecorder);
  }

  @Override
  public void inject(final EventUploadService eventUploadService) {
    eventUploadServiceMembersInjector.injectMembers(eventUploadService);
  }

  @Override
  public void inject(final UploadJobService uploadJobService) {
    uploadJobServiceMembersInjector.injectMembers(uploadJobService);
  }

  public static final class Builder {
    private EventModule eventModule;

    private Builder() {}

    /**
     * The module is mandatory: eventModule(...) rejects null immediately, and build fails if the
     * setter was never called.
     */
    public EventComponent build() {
      if (eventModule == null) {
        throw new IllegalStateException(
            EventModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEventComponent(this);
    }

    public Builder eventModule(final EventModule eventModule) {
      this.eventModule = Preconditions.checkNotNull(eventModule);
      return this;
    }
  }
}
