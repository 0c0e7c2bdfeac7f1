/*
 * Builds a MapPreferredMarketplaceResolver from a MAPAccountManager, a
 * CustomerAttributeStoreWrapper and a UiThreadHelper, each taken from its own provider, through
 * PackageModule.provideMapPreferredMarketplaceResolver. Every get() asks all three providers again
 * and calls the module once, so the inputs are shared only as far as their providers share them. A
 * null result from the module becomes a NullPointerException. The resolver type is one of the
 * inputs of the preferred marketplace helper factory in this package.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.CustomerAttributeStoreWrapper;
import com.amazon.content.utils.marketplace.MapPreferredMarketplaceResolver;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out a new resolver on each get(), built from the three providers. This factory itself does
 * not cache.
 */
public final class PackageModule_ProvideMapPreferredMarketplaceResolverFactory implements Factory<MapPreferredMarketplaceResolver> {
  private final PackageModule module;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  /**
   * Supplies the second module argument; its type differs from the other two, so mixing up the
   * providers in create() does not compile.
   */
  private final Provider<CustomerAttributeStoreWrapper> customerAttributeStoreWrapperProvider;

  private final Provider<UiThreadHelper> uiThreadHelperProvider;

  public PackageModule_ProvideMapPreferredMarketplaceResolverFactory(
      PackageModule module,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<CustomerAttributeStoreWrapper> customerAttributeStoreWrapperProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {  
    assert module != null;
    this.module = module;
    assert mapAccountManagerProvider != null;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    assert customerAttributeStoreWrapperProvider != null;
    this.customerAttributeStoreWrapperProvider = customerAttributeStoreWrapperProvider;
    assert uiThreadHelperProvider != null;
    this.uiThreadHelperProvider = uiThreadHelperProvider;
  }

  @Override
  public MapPreferredMarketplaceResolver get() {  
    // The arguments are evaluated left to right: account manager, attribute store wrapper, UI
    // thread helper. If one provider throws, the later ones are not asked and the module is not
    // called.
    return Preconditions.checkNotNull(
        module.provideMapPreferredMarketplaceResolver(mapAccountManagerProvider.get(), customerAttributeStoreWrapperProvider.get(), uiThreadHelperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapPreferredMarketplaceResolver> create(
      PackageModule module,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<CustomerAttributeStoreWrapper> customerAttributeStoreWrapperProvider,
      Provider<UiThreadHelper> uiThreadHelperProvider) {  
    return new PackageModule_ProvideMapPreferredMarketplaceResolverFactory(module, mapAccountManagerProvider, customerAttributeStoreWrapperProvider, uiThreadHelperProvider);
  }
}
