/*
 * Supplies a plain HttpUrlConnectionNetworkFetcher by calling the module on each get(). This is
 * the fetcher type that provideCustomFrescoNetworkFetcher wraps.
 */
package com.amazon.content.card.view.dagger;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideHttpUrlConnectionNetworkFetcherFactory implements Factory<HttpUrlConnectionNetworkFetcher> {
  private final PackageModule module;

  public PackageModule_ProvideHttpUrlConnectionNetworkFetcherFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpUrlConnectionNetworkFetcher get() {  
    // Nothing is cached here: each call creates a separate fetcher, and a null result throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideHttpUrlConnectionNetworkFetcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpUrlConnectionNetworkFetcher> create(PackageModule module) {  
    return new PackageModule_ProvideHttpUrlConnectionNetworkFetcherFactory(module);
  }
}
