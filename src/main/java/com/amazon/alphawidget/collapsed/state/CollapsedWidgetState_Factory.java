/*
 * Supplies CollapsedWidgetState instances to Dagger by drawing a Context and an ObjectMapper from
 * their providers. The providers are stored once, and both are queried again on each get(), so
 * every call builds a new state object.
 */
package com.amazon.alphawidget.collapsed.state;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollapsedWidgetState_Factory implements Factory<CollapsedWidgetState> {
  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public CollapsedWidgetState_Factory(
      Provider<Context> contextProvider, Provider<ObjectMapper> objectMapperProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public CollapsedWidgetState get() {
    // Returns a new CollapsedWidgetState on every call, built from whatever the two providers
    // return at that moment.
    return new CollapsedWidgetState(contextProvider.get(), objectMapperProvider.get());
  }

  public static Factory<CollapsedWidgetState> create(
      Provider<Context> contextProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new CollapsedWidgetState_Factory(contextProvider, objectMapperProvider);
  }
}
