package com.amazon.alphawidget.dagger;

import android.content.Context;
import android.os.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an {@code UserManager} through PackageModule.provideUserManager from its Context provider,
 * asked again on every get(). Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideUserManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserManager get() {
    return Preconditions.checkNotNull(
        module.provideUserManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserManager> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideUserManagerFactory(module, contextProvider);
  }
}
