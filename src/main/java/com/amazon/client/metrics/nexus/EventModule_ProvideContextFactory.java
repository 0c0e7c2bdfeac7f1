/*
 * Supplies the application context held by EventModule to the dependency graph; a null return is
 * refused with a NullPointerException from Preconditions.checkNotNull.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_ProvideContextFactory implements Factory<Context> {
  private final EventModule module;

  public EventModule_ProvideContextFactory(EventModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // Each call asks the module again, and the module returns the same context it was built with.
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(EventModule module) {
    return new EventModule_ProvideContextFactory(module);
  }
}
