/*
 * Supplies CalendarDeserializer instances to the dependency graph: the constructor or create()
 * stores three providers, and each get() builds a new deserializer from them and runs it through
 * the members injector before returning it. The DateAndTimeHelper is taken from its provider at
 * construction, while the ObjectMapper is handed over as a Lazy, so it is first requested only
 * when deserialize() calls get() on it.
 */
package com.amazon.alphawidget.remoteconfig.deserializers;

import com.amazon.content.utils.DateAndTimeHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CalendarDeserializer_Factory implements Factory<CalendarDeserializer> {
  private final MembersInjector<CalendarDeserializer> calendarDeserializerMembersInjector;
  private final Provider<DateAndTimeHelper>         dateAndTimeHelperProvider;
  /**
   * Wrapped per deserializer in DoubleCheck.lazy, so each instance asks this provider at most once
   * and then reuses that mapper.
   */
  private final Provider<ObjectMapper>     objectMapperProvider;

  public CalendarDeserializer_Factory(
      MembersInjector<CalendarDeserializer> calendarDeserializerMembersInjector,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider is stored and
    // fails with a NullPointerException inside get().
    assert calendarDeserializerMembersInjector != null;
    this.calendarDeserializerMembersInjector = calendarDeserializerMembersInjector;
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public CalendarDeserializer get() {
    return MembersInjectors.injectMembers(
        calendarDeserializerMembersInjector,
        new CalendarDeserializer(
                dateAndTimeHelperProvider.get(), DoubleCheck.lazy(objectMapperProvider)));
  }

  public static Factory<CalendarDeserializer> create(
      MembersInjector<CalendarDeserializer> calendarDeserializerMembersInjector,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new CalendarDeserializer_Factory(
        calendarDeserializerMembersInjector,
        dateAndTimeHelperProvider,
        objectMapperProvider);
  }
}
