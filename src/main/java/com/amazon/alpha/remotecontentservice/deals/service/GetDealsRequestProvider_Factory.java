/*
 * Supplies GetDealsRequestProvider instances to Dagger. Each get() builds a new one from the
 * current value of its single RequestMetadataProvider provider. create only wraps the constructor.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDealsRequestProvider_Factory implements Factory<GetDealsRequestProvider> {
  private final Provider<RequestMetadataProvider> requestMetadataProvider;

  public GetDealsRequestProvider_Factory(
      Provider<RequestMetadataProvider> requestMetadataProvider) {
    // This check runs only when Java assertions are enabled.
    assert requestMetadataProvider != null;
    this.requestMetadataProvider = requestMetadataProvider;
  }

  @Override
  public GetDealsRequestProvider get() {
    return new GetDealsRequestProvider(requestMetadataProvider.get());
  }

  public static Factory<GetDealsRequestProvider> create(
      Provider<RequestMetadataProvider> requestMetadataProvider) {
    return new GetDealsRequestProvider_Factory(requestMetadataProvider);
  }
}
