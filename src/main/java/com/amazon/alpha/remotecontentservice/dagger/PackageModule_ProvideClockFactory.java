/*
 * Adapts PackageModule.provideClock to Dagger's Factory interface: each get() calls the module
 * again and returns its Clock, but only if it is non-null.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out a new Clock on each get(). This factory itself does not cache.
 */
public final class PackageModule_ProvideClockFactory implements Factory<Clock> {
  private final PackageModule module;

  public PackageModule_ProvideClockFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Clock get() {  
    // A null from the module fails here with a NullPointerException carrying the message below,
    // not later where the Clock is injected.
    return Preconditions.checkNotNull(
        module.provideClock(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Clock> create(PackageModule module) {  
    return new PackageModule_ProvideClockFactory(module);
  }
}
