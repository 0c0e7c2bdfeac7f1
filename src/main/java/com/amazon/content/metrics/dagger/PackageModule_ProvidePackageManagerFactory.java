/*
 * Hands a PackageManager to Dagger: get() takes a Context from contextProvider, passes it to
 * PackageModule.providePackageManager, and turns a null result into a NullPointerException.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvidePackageManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    // These asserts check only when assertions are enabled; a null module or provider otherwise
    // fails at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    return Preconditions.checkNotNull(
        module.providePackageManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and provider in a new factory on each call.
   */
  public static Factory<PackageManager> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvidePackageManagerFactory(module, contextProvider);
  }
}
