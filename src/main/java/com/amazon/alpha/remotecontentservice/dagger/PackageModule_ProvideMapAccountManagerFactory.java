/*
 * Produces a MAPAccountManager by passing the Context from its provider to
 * PackageModule.provideMapAccountManager on each get(). MAPAccountManager is also the type of the
 * first input of the MAP-preferred marketplace resolver factory in this package.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new MAPAccountManager on each get(). This factory itself does not cache.
 */
public final class PackageModule_ProvideMapAccountManagerFactory implements Factory<MAPAccountManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideMapAccountManagerFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MAPAccountManager get() {  
    // A null from the module is rejected here with a NullPointerException and is never handed out.
    return Preconditions.checkNotNull(
        module.provideMapAccountManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MAPAccountManager> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideMapAccountManagerFactory(module, contextProvider);
  }
}
