/*
 * Supplies NexusEventStorageImplementation.Factory objects for dependency injection. It holds
 * eight providers; each get() call asks every provider for its current value and passes the
 * results, in constructor order, to a new NexusEventStorageImplementation.Factory. The static
 * create() only wraps the providers and resolves nothing.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class NexusEventStorageImplementation_Factory_Factory
    implements Factory<NexusEventStorageImplementation.Factory> {
  private final Provider<Context> contextProvider;
  private final Provider<AvroUtil> avroUtilProvider;
  private final Provider<MetadataProvider> metadataProvider;
  private final Provider<NexusEventUtil> nexusEventUtilProvider;
  private final Provider<NexusMetricHelper> metricHelperProvider;
  private final Provider<Executor> executorProvider;
  private final Provider<FileRing.Factory> fileRingFactoryProvider;
  /**
   * Despite its name, this supplies RecordsCountProvider.Factory values; they are passed last to
   * the Factory constructor.
   */
  private final Provider<RecordsCountProvider.Factory> fileRingStateProviderFactoryProvider;

  public NexusEventStorageImplementation_Factory_Factory(
      Provider<Context> contextProvider,
      Provider<AvroUtil> avroUtilProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<NexusEventUtil> nexusEventUtilProvider,
      Provider<NexusMetricHelper> metricHelperProvider,
      Provider<Executor> executorProvider,
      Provider<FileRing.Factory> fileRingFactoryProvider,
      Provider<RecordsCountProvider.Factory> fileRingStateProviderFactoryProvider) {  
    // These checks run only with JVM assertions enabled; otherwise a null provider fails later, at
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert avroUtilProvider != null;
    this.avroUtilProvider = avroUtilProvider;
    assert metadataProvider != null;
    this.metadataProvider = metadataProvider;
    assert nexusEventUtilProvider != null;
    this.nexusEventUtilProvider = nexusEventUtilProvider;
    assert metricHelperProvider != null;
    this.metricHelperProvider = metricHelperProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert fileRingFactoryProvider != null;
    this.fileRingFactoryProvider = fileRingFactoryProvider;
    assert fileRingStateProviderFactoryProvider != null;
    this.fileRingStateProviderFactoryProvider = fileRingStateProviderFactoryProvider;
  }

  @Override
  public NexusEventStorageImplementation.Factory get() {  
    // Argument order follows the NexusEventStorageImplementation.Factory constructor; whether each
    // provider returns a shared or a new object depends on its binding, not on this class.
    return new NexusEventStorageImplementation.Factory(
        contextProvider.get(),
        avroUtilProvider.get(),
        metadataProvider.get(),
        nexusEventUtilProvider.get(),
        metricHelperProvider.get(),
        executorProvider.get(),
        fileRingFactoryProvider.get(),
        fileRingStateProviderFactoryProvider.get());
  }

  /**
   * Convenience entry point taking the same eight providers, in the same order, as the
   * constructor.
   */
  public static Factory<NexusEventStorageImplementation.Factory> create(
      Provider<Context> contextProvider,
      Provider<AvroUtil> avroUtilProvider, 
      Provider<MetadataProvider> metadataProvider,
      Provider<NexusEventUtil> nexusEventUtilProvider,
      Provider<NexusMetricHelper> metricHelperProvider,
      Provider<Executor> executorProvider,
      Provider<FileRing.Factory> fileRingFactoryProvider,
      Provider<RecordsCountProvider.Factory> fileRingStateProviderFactoryProvider) {  
    return new NexusEventStorageImplementation_Factory_Factory(
        contextProvider,
        avroUtilProvider,
        metadataProvider,
        nexusEventUtilProvider,
        metricHelperProvider,
        executorProvider,
        fileRingFactoryProvider,
        fileRingStateProviderFactoryProvider);
  }
}
