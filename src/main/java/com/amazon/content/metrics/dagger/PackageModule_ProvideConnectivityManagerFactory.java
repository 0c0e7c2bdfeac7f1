/*
 * Hands a ConnectivityManager to Dagger for the metrics package: each get() asks contextProvider
 * for a Context, passes it to PackageModule.provideConnectivityManager and throws
 * NullPointerException if the result is null.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideConnectivityManagerFactory
    implements Factory<ConnectivityManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideConnectivityManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    // Active only with assertions enabled; otherwise a null argument fails inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // Nothing is cached here, so the provider and the module method both run on every call.
    return Preconditions.checkNotNull(
        module.provideConnectivityManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideConnectivityManagerFactory(module, contextProvider);
  }
}
