package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.concurrency.UiThreadHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideUiThreadHelper for an {@code UiThreadHelper} on every get(); the module
 * method takes no inputs. Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideUiThreadHelperFactory implements Factory<UiThreadHelper> {
  private final PackageModule module;

  public PackageModule_ProvideUiThreadHelperFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UiThreadHelper get() {
    return Preconditions.checkNotNull(
        module.provideUiThreadHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UiThreadHelper> create(PackageModule module) {
    return new PackageModule_ProvideUiThreadHelperFactory(module);
  }
}
