/*
 * Supplies a MAPAccountManager to Dagger: get() takes a Context from contextProvider, passes it to
 * PackageModule.provideMapAccountManager and rejects a null result.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideMapAccountManagerFactory implements Factory<MAPAccountManager> {
  private final PackageModule module;
  private final Provider<Context> contextProvider;

  /**
   * The asserts catch null arguments only when Java assertions are enabled at runtime. Otherwise a
   * null is stored here and fails later, inside get().
   */
  public PackageModule_ProvideMapAccountManagerFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MAPAccountManager get() {  
    // Nothing is cached, so the module is called again on every get(). A null return throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMapAccountManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MAPAccountManager> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideMapAccountManagerFactory(module, contextProvider);
  }
}
