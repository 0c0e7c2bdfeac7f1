/*
 * Supplies a UiThreadHelper from PackageModule.provideUiThreadHelper, which takes no inputs, so
 * the module is the only state this factory holds.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.concurrency.UiThreadHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideUiThreadHelperFactory
    implements Factory<UiThreadHelper> {
  private final PackageModule module;

  public PackageModule_ProvideUiThreadHelperFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UiThreadHelper get() {
    // Each call asks the module again; a null result becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUiThreadHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UiThreadHelper> create(PackageModule module) {
    return new PackageModule_ProvideUiThreadHelperFactory(module);
  }
}
