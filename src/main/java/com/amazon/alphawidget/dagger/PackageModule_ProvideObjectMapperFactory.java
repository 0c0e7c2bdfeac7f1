package com.amazon.alphawidget.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an {@code ObjectMapper} through PackageModule.provideObjectMapper from its SimpleModule
 * provider, asked again on every get(). The method is @Singleton: the component wraps this factory
 * in DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final PackageModule module;

  private final Provider<SimpleModule> customJacksonDeserializerModuleProvider;

  public PackageModule_ProvideObjectMapperFactory(
      PackageModule module, Provider<SimpleModule> customJacksonDeserializerModuleProvider) {
    assert module != null;
    this.module = module;
    assert customJacksonDeserializerModuleProvider != null;
    this.customJacksonDeserializerModuleProvider = customJacksonDeserializerModuleProvider;
  }

  @Override
  public ObjectMapper get() {
    return Preconditions.checkNotNull(
        module.provideObjectMapper(customJacksonDeserializerModuleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(
      PackageModule module, Provider<SimpleModule> customJacksonDeserializerModuleProvider) {
    return new PackageModule_ProvideObjectMapperFactory(
        module, customJacksonDeserializerModuleProvider);
  }
}
