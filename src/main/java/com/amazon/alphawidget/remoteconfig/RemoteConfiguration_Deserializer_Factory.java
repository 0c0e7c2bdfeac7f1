/*
 * Dagger factory that builds a RemoteConfiguration.Deserializer. The ObjectMapper provider is
 * captured at construction and asked for a mapper on each get() call, so each deserializer gets
 * whatever mapper the provider supplies.
 */
package com.amazon.alphawidget.remoteconfig;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfiguration_Deserializer_Factory implements Factory<RemoteConfiguration.Deserializer> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public RemoteConfiguration_Deserializer_Factory(Provider<ObjectMapper> objectMapperProvider) {
    // This assert runs only when Java assertions are enabled; otherwise a null provider is kept
    // and fails at the first get().
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public RemoteConfiguration.Deserializer get() {
    return new RemoteConfiguration.Deserializer(objectMapperProvider.get());
  }

  public static Factory<RemoteConfiguration.Deserializer> create(
      Provider<ObjectMapper> objectMapperProvider) {
    return new RemoteConfiguration_Deserializer_Factory(objectMapperProvider);
  }
}
