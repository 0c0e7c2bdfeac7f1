package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.content.utils.TrustedPackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code TrustedPackageManager} through PackageModule.provideTrustedPackageManager from
 * its Context provider, asked again on every get(). Unscoped, so every call gives what the module
 * returns then.
 */
public final class PackageModule_ProvideTrustedPackageManagerFactory
    implements Factory<TrustedPackageManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideTrustedPackageManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrustedPackageManager get() {
    return Preconditions.checkNotNull(
        module.provideTrustedPackageManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrustedPackageManager> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideTrustedPackageManagerFactory(module, contextProvider);
  }
}
