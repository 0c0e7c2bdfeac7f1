/*
 * Dagger factory for RecorderConfig.Builder.Factory: each get() reads the current storage and
 * upload configurations from their two providers and passes them, storage first, to a new builder
 * factory.
 */
package com.amazon.client.metrics.nexus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderConfig_Builder_Factory_Factory
    implements Factory<RecorderConfig.Builder.Factory> {
  private final Provider<EventStorageConfiguration> mStorageConfigProvider;

  private final Provider<UploadConfiguration> uploadConfigurationProvider;

  public RecorderConfig_Builder_Factory_Factory(
      Provider<EventStorageConfiguration> mStorageConfigProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException on the first get().
    assert mStorageConfigProvider != null;
    this.mStorageConfigProvider = mStorageConfigProvider;
    assert uploadConfigurationProvider != null;
    this.uploadConfigurationProvider = uploadConfigurationProvider;
  }

  @Override
  public RecorderConfig.Builder.Factory get() {
    // Nothing is cached, so two calls give two separate builder factories.
    return new RecorderConfig.Builder.Factory(
        mStorageConfigProvider.get(), uploadConfigurationProvider.get());
  }

  public static Factory<RecorderConfig.Builder.Factory> create(
      Provider<EventStorageConfiguration> mStorageConfigProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider) {
    return new RecorderConfig_Builder_Factory_Factory(
        mStorageConfigProvider, uploadConfigurationProvider);
  }
}
