/*
 * Produces the Jackson SimpleModule that maps AccessBehavior to the supplied
 * AccessBehaviorDeserializer. PackageModule.provideObjectMapper registers a SimpleModule, so the
 * object mapper's handling of AccessBehavior depends on it. Each get() asks the provider for a
 * deserializer and builds a fresh SimpleModule around it.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.alpha.remotecontentservice.deserializers.AccessBehaviorDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideCustomJacksonDeserializerModuleFactory implements Factory<SimpleModule> {
  private final PackageModule module;

  private final Provider<AccessBehaviorDeserializer> accessBehaviorDeserializerProvider;

  public PackageModule_ProvideCustomJacksonDeserializerModuleFactory(
      PackageModule module,
      Provider<AccessBehaviorDeserializer> accessBehaviorDeserializerProvider) {  
    assert module != null;
    this.module = module;
    assert accessBehaviorDeserializerProvider != null;
    this.accessBehaviorDeserializerProvider = accessBehaviorDeserializerProvider;
  }

  @Override
  public SimpleModule get() {  
    // SimpleModule.addDeserializer returns the same module instance, so this check passes as long
    // as the module method returns that chained value.
    return Preconditions.checkNotNull(
        module.provideCustomJacksonDeserializerModule(accessBehaviorDeserializerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleModule> create(
      PackageModule module,
      Provider<AccessBehaviorDeserializer> accessBehaviorDeserializerProvider) {  
    return new PackageModule_ProvideCustomJacksonDeserializerModuleFactory(module, accessBehaviorDeserializerProvider);
  }
}
