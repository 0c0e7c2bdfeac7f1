/*
 * Wraps a CustomerAttributeStore, taken from the held provider at each get() call, in a new
 * CustomerAttributeStoreWrapper through PackageModule.provideCustomerAttributeStoreWrapper. The
 * module in turn hands that wrapper to the map-preferred marketplace resolver it builds.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.map.CustomerAttributeStoreWrapper;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideCustomerAttributeStoreWrapperFactory implements Factory<CustomerAttributeStoreWrapper> {
  private final PackageModule module;

  private final Provider<CustomerAttributeStore> customerAttributeStoreProvider;

  public PackageModule_ProvideCustomerAttributeStoreWrapperFactory(
      PackageModule module,
      Provider<CustomerAttributeStore> customerAttributeStoreProvider) {  
    assert module != null;
    this.module = module;
    assert customerAttributeStoreProvider != null;
    this.customerAttributeStoreProvider = customerAttributeStoreProvider;
  }

  @Override
  public CustomerAttributeStoreWrapper get() {  
    // The module method constructs the wrapper with new, so this check cannot fire. The store
    // argument gets no null check from this class.
    return Preconditions.checkNotNull(
        module.provideCustomerAttributeStoreWrapper(customerAttributeStoreProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerAttributeStoreWrapper> create(
      PackageModule module,
      Provider<CustomerAttributeStore> customerAttributeStoreProvider) {  
    return new PackageModule_ProvideCustomerAttributeStoreWrapperFactory(module, customerAttributeStoreProvider);
  }
}
