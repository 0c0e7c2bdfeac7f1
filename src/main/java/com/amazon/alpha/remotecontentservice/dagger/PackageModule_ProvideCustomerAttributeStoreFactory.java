/*
 * Resolves the CustomerAttributeStore for the Context supplied by the held provider. It delegates
 * to PackageModule.provideCustomerAttributeStore, which calls CustomerAttributeStore.getInstance.
 * PackageModule wraps this store in a CustomerAttributeStoreWrapper.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideCustomerAttributeStoreFactory implements Factory<CustomerAttributeStore> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideCustomerAttributeStoreFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerAttributeStore get() {  
    // A null store from getInstance surfaces here as a NullPointerException with the message
    // below, not later inside the wrapper.
    return Preconditions.checkNotNull(
        module.provideCustomerAttributeStore(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerAttributeStore> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideCustomerAttributeStoreFactory(module, contextProvider);
  }
}
