/*
 * Builds the NexusEventStorageDAL.Factory through EventModule.provideDALFactory, pulling the event
 * writer handler factory and the run context from their providers at the moment get is called. The
 * providers are held rather than their values, so what each get receives depends on the scoping
 * those providers apply.
 */
package com.amazon.client.metrics.nexus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventModule_ProvideDALFactoryFactory
    implements Factory<NexusEventStorageDAL.Factory> {
  private final EventModule module;

  private final Provider<NexusEventStorageDAL.EventWriterHandler.Factory> eventWriterHandlerFactoryProvider;

  private final Provider<RunContext> runContextProvider;

  public EventModule_ProvideDALFactoryFactory(
      EventModule module,
      Provider<NexusEventStorageDAL.EventWriterHandler.Factory> eventWriterHandlerFactoryProvider,
      Provider<RunContext> runContextProvider) {
    // These asserts check only when assertions are enabled; with them off, a null argument
    // surfaces as a NullPointerException at the first get.
    assert module != null;
    this.module = module;
    assert eventWriterHandlerFactoryProvider != null;
    this.eventWriterHandlerFactoryProvider = eventWriterHandlerFactoryProvider;
    assert runContextProvider != null;
    this.runContextProvider = runContextProvider;
  }

  @Override
  public NexusEventStorageDAL.Factory get() {
    // A null from the module fails here with a NullPointerException instead of reaching a
    // consumer.
    return Preconditions.checkNotNull(
        module.provideDALFactory(eventWriterHandlerFactoryProvider.get(), runContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NexusEventStorageDAL.Factory> create(
      EventModule module,
      Provider<NexusEventStorageDAL.EventWriterHandler.Factory> eventWriterHandlerFactoryProvider,
      Provider<RunContext> runContextProvider) {
    return new EventModule_ProvideDALFactoryFactory(
        module, eventWriterHandlerFactoryProvider, runContextProvider);
  }
}
