/*
 * Builds a Jackson ObjectMapper through PackageModule.provideObjectMapper, handing it the
 * SimpleModule from its provider. The SimpleModule provider is asked on every get(), and this
 * class keeps no mapper between calls. A null mapper becomes a NullPointerException.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new mapper on each get(); the component wraps it in DoubleCheck. This factory itself
 * does not cache.
 */
public final class PackageModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final PackageModule module;

  private final Provider<SimpleModule> simpleModuleProvider;

  public PackageModule_ProvideObjectMapperFactory(PackageModule module, Provider<SimpleModule> simpleModuleProvider) {  
    assert module != null;
    this.module = module;
    assert simpleModuleProvider != null;
    this.simpleModuleProvider = simpleModuleProvider;
  }

  @Override
  public ObjectMapper get() {  
    // The SimpleModule is obtained before the module method runs, so a failure while building it
    // stops the mapper from being created.
    return Preconditions.checkNotNull(
        module.provideObjectMapper(simpleModuleProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(PackageModule module, Provider<SimpleModule> simpleModuleProvider) {  
    return new PackageModule_ProvideObjectMapperFactory(module, simpleModuleProvider);
  }
}
