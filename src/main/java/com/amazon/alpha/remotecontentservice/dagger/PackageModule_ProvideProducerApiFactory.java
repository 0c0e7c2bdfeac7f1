/*
 * Supplies a WidgetContentProducerApi to Dagger's object graph by calling
 * PackageModule.provideProducerApi with a content resolver, a data marshaler and an ObjectMapper.
 * All three come from injected Providers that are resolved only when get is called, so each get
 * call fetches them again and calls the module again; nothing is cached here.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.ContentResolver;

import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.content.api.WidgetContentProducerApi;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideProducerApiFactory
    implements Factory<WidgetContentProducerApi> {
  private final PackageModule module;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<WidgetContentDataMarshaler> dataMarshalerProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public PackageModule_ProvideProducerApiFactory(
      PackageModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<WidgetContentDataMarshaler> dataMarshalerProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null is stored
    // and fails as a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert contentResolverProvider != null;
    this.contentResolverProvider = contentResolverProvider;
    assert dataMarshalerProvider != null;
    this.dataMarshalerProvider = dataMarshalerProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public WidgetContentProducerApi get() {
    // If provideProducerApi returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to dependents.
    return Preconditions.checkNotNull(
        module.provideProducerApi(
            contentResolverProvider.get(), dataMarshalerProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidgetContentProducerApi> create(
      PackageModule module,
      Provider<ContentResolver> contentResolverProvider,
      Provider<WidgetContentDataMarshaler> dataMarshalerProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new PackageModule_ProvideProducerApiFactory(
        module, contentResolverProvider, dataMarshalerProvider, objectMapperProvider);
  }
}
