/*
 * Dagger factory that builds an ApplicationInformationClosureProvider from a Context provider and
 * a PackageManager provider.
 */
package com.amazon.content.metrics;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationInformationClosureProvider_Factory
    implements Factory<ApplicationInformationClosureProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<PackageManager> packageManagerProvider;

  public ApplicationInformationClosureProvider_Factory(
      Provider<Context> contextProvider, Provider<PackageManager> packageManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public ApplicationInformationClosureProvider get() {
    // Each call makes a new instance and pulls both dependencies from their providers at that
    // moment.
    return new ApplicationInformationClosureProvider(
        contextProvider.get(), packageManagerProvider.get());
  }

  public static Factory<ApplicationInformationClosureProvider> create(
      Provider<Context> contextProvider, Provider<PackageManager> packageManagerProvider) {
    return new ApplicationInformationClosureProvider_Factory(
        contextProvider, packageManagerProvider);
  }
}
