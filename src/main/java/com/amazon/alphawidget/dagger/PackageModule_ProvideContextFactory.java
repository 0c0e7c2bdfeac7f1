package com.amazon.alphawidget.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideContext for a {@code Context} on every get(); the module method takes
 * no inputs. Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideContextFactory implements Factory<Context> {
  private final PackageModule module;

  public PackageModule_ProvideContextFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(PackageModule module) {
    return new PackageModule_ProvideContextFactory(module);
  }
}
