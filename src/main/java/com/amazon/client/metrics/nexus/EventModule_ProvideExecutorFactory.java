/*
 * Supplies the Executor of EventModule, which runs each command right away on the calling thread.
 */
package com.amazon.client.metrics.nexus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class EventModule_ProvideExecutorFactory implements Factory<Executor> {
  private final EventModule module;

  public EventModule_ProvideExecutorFactory(EventModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Executor get() {
    // The module method is unscoped, so each get returns a new executor object, though every one
    // of them behaves the same way.
    return Preconditions.checkNotNull(
        module.provideExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(EventModule module) {
    return new EventModule_ProvideExecutorFactory(module);
  }
}
