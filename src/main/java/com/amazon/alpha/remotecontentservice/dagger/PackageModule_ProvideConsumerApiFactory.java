/*
 * Builds a WidgetContentConsumerApi from a ContentResolver and an ObjectMapper, each drawn from
 * its own provider at the moment get() runs. The module method is called on every get() and this
 * class keeps no instance, so two get() calls construct two consumer APIs.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.ContentResolver;

import com.amazon.content.api.WidgetContentConsumerApi;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideConsumerApiFactory implements Factory<WidgetContentConsumerApi> {
  private final PackageModule module;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public PackageModule_ProvideConsumerApiFactory(
      PackageModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
    assert module != null;
    this.module = module;
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public WidgetContentConsumerApi get() {  
    // Java evaluates the arguments left to right, so the content resolver is fetched before the
    // object mapper. A failure in either provider propagates out of get() before the module is
    // called.
    return Preconditions.checkNotNull(
        module.provideConsumerApi(contentResolverProvider.get(), objectMapperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidgetContentConsumerApi> create(
      PackageModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
    return new PackageModule_ProvideConsumerApiFactory(module, contentResolverProvider, objectMapperProvider);
  }
}
