/*
 * Builds FetchDealsPreviousRunInfoProvider instances for the dependency injector by asking the
 * Context and Clock providers for their values on each get call. No instance is cached here.
 */
package com.amazon.alpha.remotecontentservice.deals;

import android.content.Context;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchDealsPreviousRunInfoProvider_Factory implements Factory<FetchDealsPreviousRunInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  public FetchDealsPreviousRunInfoProvider_Factory(
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
  }

  @Override
  public FetchDealsPreviousRunInfoProvider get() {
    // The Context comes first and the Clock second, matching the constructor; both providers are
    // asked again on every call.
    return new FetchDealsPreviousRunInfoProvider(
        contextProvider.get(),
        clockProvider.get());
  }

  public static Factory<FetchDealsPreviousRunInfoProvider> create(
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider) {
    return new FetchDealsPreviousRunInfoProvider_Factory(contextProvider, clockProvider);
  }
}
