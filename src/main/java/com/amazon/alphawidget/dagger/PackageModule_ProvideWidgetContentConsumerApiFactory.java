/*
 * Supplies a WidgetContentConsumerApi by calling PackageModule.provideWidgetContentConsumerApi
 * with a ContentResolver and an ObjectMapper taken from their providers. The constructor or
 * create() fixes the module and both providers. Each get() reads both providers again and passes
 * their values to the module, caching nothing. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException with the message shown.
 */
package com.amazon.alphawidget.dagger;

import android.content.ContentResolver;

import com.amazon.content.api.WidgetContentConsumerApi;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideWidgetContentConsumerApiFactory implements Factory<WidgetContentConsumerApi> {

  private final PackageModule module;
  private final Provider<ContentResolver> contentResolverProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  public PackageModule_ProvideWidgetContentConsumerApiFactory(PackageModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null argument is
    // accepted here and only surfaces as a NullPointerException once get() uses it.
    assert module != null;
    this.module = module;
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public WidgetContentConsumerApi get() {  
    return Preconditions.checkNotNull(
        module.provideWidgetContentConsumerApi(contentResolverProvider.get(), objectMapperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidgetContentConsumerApi> create(PackageModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ObjectMapper> objectMapperProvider) {    
    return new PackageModule_ProvideWidgetContentConsumerApiFactory(
        module, contentResolverProvider, objectMapperProvider);
  }
}
