/*
 * Supplies the TokenManagement that PackageModule.provideTokenManagement creates from a Context;
 * it is the type that PackageModule_ProvideSessionIdHelperFactory requests through its Provider.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideTokenManagementFactory
    implements Factory<TokenManagement> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideTokenManagementFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenManagement get() {
    // The Context is resolved again on each call, and the module's result must be non-null, or
    // checkNotNull throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTokenManagement(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenManagement> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideTokenManagementFactory(module, contextProvider);
  }
}
