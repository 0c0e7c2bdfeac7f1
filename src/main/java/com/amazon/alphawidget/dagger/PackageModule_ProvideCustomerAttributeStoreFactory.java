/*
 * Turns PackageModule.provideCustomerAttributeStore into a Factory. get() reads one Context from
 * the stored provider, passes it to the module and returns the store. If the module returns null,
 * it throws a NullPointerException with the fixed message.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code CustomerAttributeStore} through PackageModule.provideCustomerAttributeStore from
 * its Context provider, asked again on every get(). Unscoped, so every call gives what the module
 * returns then.
 */
public final class PackageModule_ProvideCustomerAttributeStoreFactory
    implements Factory<CustomerAttributeStore> {
  private final PackageModule module;

  private final Provider<Context> applicationContextProvider;

  public PackageModule_ProvideCustomerAttributeStoreFactory(
      PackageModule module, Provider<Context> applicationContextProvider) {
    // Assertions are off unless the JVM enables them. Without them a null argument is stored and
    // only surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CustomerAttributeStore get() {
    return Preconditions.checkNotNull(
        module.provideCustomerAttributeStore(applicationContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerAttributeStore> create(
      PackageModule module, Provider<Context> applicationContextProvider) {
    return new PackageModule_ProvideCustomerAttributeStoreFactory(
        module, applicationContextProvider);
  }
}
