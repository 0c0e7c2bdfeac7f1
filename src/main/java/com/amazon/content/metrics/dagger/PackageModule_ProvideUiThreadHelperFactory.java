/*
 * Supplies a UiThreadHelper from PackageModule.provideUiThreadHelper. That method takes no inputs,
 * so the factory holds only the module.
 */
package com.amazon.content.metrics.dagger;

import com.amazon.content.utils.concurrency.UiThreadHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideUiThreadHelperFactory implements Factory<UiThreadHelper> {
  private final PackageModule module;

  public PackageModule_ProvideUiThreadHelperFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UiThreadHelper get() {  
    // The module is called on every get(), and a null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUiThreadHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UiThreadHelper> create(PackageModule module) {  
    return new PackageModule_ProvideUiThreadHelperFactory(module);
  }
}
