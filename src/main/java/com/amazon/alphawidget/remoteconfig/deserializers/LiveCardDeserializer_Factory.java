/*
 * Supplies LiveCardDeserializer instances, each get() creating a new one whose only dependency,
 * the ObjectMapper, is wrapped in DoubleCheck.lazy. The provider is therefore not called when the
 * deserializer is built, only on its first mapper lookup, and that mapper is kept for later calls
 * on the same instance. The new object then passes through the members injector.
 */
package com.amazon.alphawidget.remoteconfig.deserializers;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveCardDeserializer_Factory implements Factory<LiveCardDeserializer> {
  private final MembersInjector<LiveCardDeserializer> liveCardDeserializerMembersInjector;
  private final Provider<ObjectMapper>         objectMapperProvider;

  public LiveCardDeserializer_Factory(
      MembersInjector<LiveCardDeserializer> liveCardDeserializerMembersInjector,
      Provider<ObjectMapper> objectMapperProvider) {
    // Checked only when assertions are enabled at runtime.
    assert liveCardDeserializerMembersInjector != null;
    this.liveCardDeserializerMembersInjector = liveCardDeserializerMembersInjector;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public LiveCardDeserializer get() {
    return MembersInjectors.injectMembers(
        liveCardDeserializerMembersInjector,
        new LiveCardDeserializer(
            DoubleCheck.lazy(objectMapperProvider)));
  }

  public static Factory<LiveCardDeserializer> create(
      MembersInjector<LiveCardDeserializer> liveCardDeserializerMembersInjector,
      Provider<ObjectMapper> objectMapperProvider) {
    return new LiveCardDeserializer_Factory(
                liveCardDeserializerMembersInjector,
                objectMapperProvider);
  }
}
