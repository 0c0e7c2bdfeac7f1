/*
 * Adapts PackageModule's custom Jackson deserializer module method into a Factory that the
 * dependency graph can call. The constructor, or create, stores the module and three deserializer
 * providers. get() pulls one instance from each provider, passes them to the module method and
 * rejects a null result. The factory holds nothing beyond those four references and caches nothing
 * itself, so any reuse of the SimpleModule depends on how the caller wraps this factory.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.alphawidget.remoteconfig.deserializers.CalendarDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.ConstraintDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.LiveCardDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code SimpleModule} through PackageModule.provideCustomJacksonDeserializerModule from
 * its CalendarDeserializer, ConstraintDeserializer and LiveCardDeserializer providers, all asked
 * again on every get(). The method is @Singleton: the component wraps this factory in DoubleCheck,
 * which keeps the first result.
 */
public final class PackageModule_ProvideCustomJacksonDeserializerModuleFactory
    implements Factory<SimpleModule> {
  private final PackageModule module;

  private final Provider<CalendarDeserializer> calendarDeserializerProvider;

  private final Provider<ConstraintDeserializer> constraintDeserializerProvider;

  private final Provider<LiveCardDeserializer> liveCardDeserializerProvider;

  public PackageModule_ProvideCustomJacksonDeserializerModuleFactory(
      PackageModule module,
      Provider<CalendarDeserializer> calendarDeserializerProvider,
      Provider<ConstraintDeserializer> constraintDeserializerProvider,
      Provider<LiveCardDeserializer> liveCardDeserializerProvider) {
    // The asserts run only when the JVM enables assertions. Otherwise a null provider is stored
    // here and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert calendarDeserializerProvider != null;
    this.calendarDeserializerProvider = calendarDeserializerProvider;
    assert constraintDeserializerProvider != null;
    this.constraintDeserializerProvider = constraintDeserializerProvider;
    assert liveCardDeserializerProvider != null;
    this.liveCardDeserializerProvider = liveCardDeserializerProvider;
  }

  @Override
  public SimpleModule get() {
    // Java evaluates arguments left to right, so the calendar provider is asked first, then the
    // constraint provider, then the live card provider. If the module returns null, checkNotNull
    // throws a NullPointerException carrying the message below instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideCustomJacksonDeserializerModule(
            calendarDeserializerProvider.get(),
            constraintDeserializerProvider.get(),
            liveCardDeserializerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleModule> create(
      PackageModule module,
      Provider<CalendarDeserializer> calendarDeserializerProvider,
      Provider<ConstraintDeserializer> constraintDeserializerProvider,
      Provider<LiveCardDeserializer> liveCardDeserializerProvider) {
    return new PackageModule_ProvideCustomJacksonDeserializerModuleFactory(
        module,
        calendarDeserializerProvider,
        constraintDeserializerProvider,
        liveCardDeserializerProvider);
  }
}
