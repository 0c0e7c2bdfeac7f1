/*
 * Hands PackageModule.provideContext() to Dagger for the metrics package, needing nothing but the
 * module and throwing NullPointerException if it returns null.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideContextFactory implements Factory<Context> {
  private final PackageModule module;

  public PackageModule_ProvideContextFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // The module method runs again on each call; this factory keeps no result.
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(PackageModule module) {
    return new PackageModule_ProvideContextFactory(module);
  }
}
