/*
 * Supplies a RefMarkerProvider by fetching a Context and an AmazonPreloadInformationProvider from
 * their providers and passing both to PackageModule.refMarkerProvider. The module and both
 * providers are fixed when the object is built, either by the constructor or by create(). Nothing
 * is cached between get() calls.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;
import com.amazon.content.utils.referral.RefMarkerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_RefMarkerProviderFactory implements Factory<RefMarkerProvider> {

  private final PackageModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AmazonPreloadInformationProvider> amazonPreloadInformationProvider;

  public PackageModule_RefMarkerProviderFactory(PackageModule module,
      Provider<Context> contextProvider,
      Provider<AmazonPreloadInformationProvider> amazonPreloadInformationProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert amazonPreloadInformationProvider != null;
    this.amazonPreloadInformationProvider = amazonPreloadInformationProvider;
  }

  @Override
  public RefMarkerProvider get() {  
    // Both dependencies are resolved before the module method runs, so a failure in either
    // provider surfaces here. A null return throws a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.refMarkerProvider(contextProvider.get(), amazonPreloadInformationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefMarkerProvider> create(PackageModule module,
      Provider<Context> contextProvider,
      Provider<AmazonPreloadInformationProvider> amazonPreloadInformationProvider) {    
    return new PackageModule_RefMarkerProviderFactory(
        module, contextProvider, amazonPreloadInformationProvider);
  }
}
