/*
 * Returns the Clock from PackageModule.providesClock on each get(), with no dependencies of its
 * own. A null from the module becomes a NullPointerException with the shown message, and create()
 * just calls the constructor.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvidesClockFactory implements Factory<Clock> {

  private final PackageModule module;

  public PackageModule_ProvidesClockFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Clock get() {  
    return Preconditions.checkNotNull(
        module.providesClock(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Clock> create(PackageModule module) {    
    return new PackageModule_ProvidesClockFactory(module);
  }
}
