/*
 * Dagger factory for AccessBehaviorDeserializer. Each get() call creates a deserializer whose
 * ObjectMapper is wrapped in a Lazy, then runs the members injector on it before returning it.
 */
package com.amazon.alpha.remotecontentservice.deserializers;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccessBehaviorDeserializer_Factory implements Factory<AccessBehaviorDeserializer> {
  private final MembersInjector<AccessBehaviorDeserializer> accessBehaviorDeserializerMembersInjector;
  private final Provider<ObjectMapper> objectMapperProvider;
  
  public AccessBehaviorDeserializer_Factory(MembersInjector<AccessBehaviorDeserializer> accessBehaviorDeserializerMembersInjector, Provider<ObjectMapper> objectMapperProvider) {  
    assert accessBehaviorDeserializerMembersInjector != null;
    this.accessBehaviorDeserializerMembersInjector = accessBehaviorDeserializerMembersInjector;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public AccessBehaviorDeserializer get() {    
    // DoubleCheck.lazy delays objectMapperProvider.get() until the deserializer first needs the
    // mapper, then reuses that mapper. Each get() call makes a new Lazy, so two deserializers may
    // hold different mappers if the Provider is unscoped.
    return MembersInjectors.injectMembers(accessBehaviorDeserializerMembersInjector, new AccessBehaviorDeserializer(DoubleCheck.lazy(objectMapperProvider)));
  }

  public static Factory<AccessBehaviorDeserializer> create(MembersInjector<AccessBehaviorDeserializer> accessBehaviorDeserializerMembersInjector, Provider<ObjectMapper> objectMapperProvider) {
    return new AccessBehaviorDeserializer_Factory(accessBehaviorDeserializerMembersInjector, objectMapperProvider);
  }
}
