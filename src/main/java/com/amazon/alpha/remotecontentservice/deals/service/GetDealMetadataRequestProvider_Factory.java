/*
 * Supplies GetDealMetadataRequestProvider instances to Dagger. It keeps providers for the
 * query-profile provider, the request-metadata provider and Resources. Each get() pulls one value
 * from each provider and builds a new GetDealMetadataRequestProvider from them, in that order. The
 * static create method only wraps the constructor.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDealMetadataRequestProvider_Factory implements Factory<GetDealMetadataRequestProvider> {
  private final Provider<QueryProfileProvider> queryProfileProvider;

  private final Provider<RequestMetadataProvider> requestMetadataProvider;

  private final Provider<Resources> resourcesProvider;

  public GetDealMetadataRequestProvider_Factory(Provider<QueryProfileProvider> queryProfileProvider,
      Provider<RequestMetadataProvider> requestMetadataProvider,
      Provider<Resources> resourcesProvider) {
    // These checks run only when Java assertions are enabled. With assertions off, a null provider
    // shows up as a NullPointerException on the first get().
    assert queryProfileProvider != null;
    this.queryProfileProvider = queryProfileProvider;
    assert requestMetadataProvider != null;
    this.requestMetadataProvider = requestMetadataProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public GetDealMetadataRequestProvider get() {
    return new GetDealMetadataRequestProvider(queryProfileProvider.get(), requestMetadataProvider.get(), resourcesProvider.get());
  }

  public static Factory<GetDealMetadataRequestProvider> create(
      Provider<QueryProfileProvider> queryProfileProvider,
      Provider<RequestMetadataProvider> requestMetadataProvider,
      Provider<Resources> resourcesProvider) {
    return new GetDealMetadataRequestProvider_Factory(queryProfileProvider, requestMetadataProvider, resourcesProvider);
  }
}
