/*
 * Supplies ConstraintDeserializer instances: each get() builds a new deserializer from the stored
 * providers, passes it through the members injector and returns it. The ConstraintManager is
 * resolved right away at construction, but the ObjectMapper arrives as a Lazy, so its provider is
 * not called until the first deserialize() asks for the mapper. Nothing is cached here, so two
 * get() calls yield two separate instances.
 */
package com.amazon.alphawidget.remoteconfig.deserializers;

import com.amazon.alphawidget.provider.livecards.constraints.ConstraintManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConstraintDeserializer_Factory implements Factory<ConstraintDeserializer> {
  private final MembersInjector<ConstraintDeserializer> constraintDeserializerMembersInjector;
  private final Provider<ConstraintManager>             constraintManagerProvider;
  private final Provider<ObjectMapper>            objectMapperProvider;

  public ConstraintDeserializer_Factory(
      MembersInjector<ConstraintDeserializer> constraintDeserializerMembersInjector,
      Provider<ConstraintManager> constraintManagerProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // Null checks apply only when assertions are enabled; without them a null argument surfaces
    // later as a NullPointerException in get().
    assert constraintDeserializerMembersInjector != null;
    this.constraintDeserializerMembersInjector = constraintDeserializerMembersInjector;
    assert constraintManagerProvider != null;
    this.constraintManagerProvider = constraintManagerProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public ConstraintDeserializer get() {
    // The members injector sees the instance after its constructor has run, and the same instance
    // is what get() returns.
    return MembersInjectors.injectMembers(
        constraintDeserializerMembersInjector,
        new ConstraintDeserializer(
            constraintManagerProvider.get(), DoubleCheck.lazy(objectMapperProvider)));
  }

  public static Factory<ConstraintDeserializer> create(
      MembersInjector<ConstraintDeserializer> constraintDeserializerMembersInjector,
      Provider<ConstraintManager> constraintManagerProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new ConstraintDeserializer_Factory(
                constraintDeserializerMembersInjector,
                constraintManagerProvider,
                objectMapperProvider);
  }
}
