/*
 * Wraps PackageModule.provideCustomerAttributeStoreWrapper as a Factory, so a
 * CustomerAttributeStoreWrapper is built on demand from whatever CustomerAttributeStore the stored
 * provider yields at that moment. The module and provider are fixed at construction, and nothing
 * else is kept.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.map.CustomerAttributeStoreWrapper;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code CustomerAttributeStoreWrapper} through
 * PackageModule.provideCustomerAttributeStoreWrapper from its CustomerAttributeStore provider,
 * asked again on every get(). Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideCustomerAttributeStoreWrapperFactory
    implements Factory<CustomerAttributeStoreWrapper> {
  private final PackageModule module;

  private final Provider<CustomerAttributeStore> customerAttributeStoreProvider;

  public PackageModule_ProvideCustomerAttributeStoreWrapperFactory(
      PackageModule module, Provider<CustomerAttributeStore> customerAttributeStoreProvider) {
    assert module != null;
    this.module = module;
    assert customerAttributeStoreProvider != null;
    this.customerAttributeStoreProvider = customerAttributeStoreProvider;
  }

  @Override
  public CustomerAttributeStoreWrapper get() {
    // Each call asks the provider again, so two calls may wrap different stores if that provider
    // is unscoped. A null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCustomerAttributeStoreWrapper(customerAttributeStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerAttributeStoreWrapper> create(
      PackageModule module, Provider<CustomerAttributeStore> customerAttributeStoreProvider) {
    return new PackageModule_ProvideCustomerAttributeStoreWrapperFactory(
        module, customerAttributeStoreProvider);
  }
}
