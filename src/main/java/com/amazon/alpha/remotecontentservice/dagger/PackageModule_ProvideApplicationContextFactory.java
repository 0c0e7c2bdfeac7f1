package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the application context the module was built with. This factory itself does not cache.
 */
public final class PackageModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final PackageModule module;

  public PackageModule_ProvideApplicationContextFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(PackageModule module) {  
    return new PackageModule_ProvideApplicationContextFactory(module);
  }
}
