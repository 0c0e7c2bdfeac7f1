/*
 * Supplies FetchPreviousRunInfoProvider instances from a Context provider and a Clock provider.
 * Both are resolved only when get is called.
 */
package com.amazon.alpha.remotecontentservice.apigateway;

import android.content.Context;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPreviousRunInfoProvider_Factory implements Factory<FetchPreviousRunInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  public FetchPreviousRunInfoProvider_Factory(
      Provider<Context> contextProvider, Provider<Clock> clockProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
  }

  @Override
  public FetchPreviousRunInfoProvider get() {
    // Each call yields a new instance, with the Context fetched before the Clock.
    return new FetchPreviousRunInfoProvider(contextProvider.get(), clockProvider.get());
  }

  public static Factory<FetchPreviousRunInfoProvider> create(
      Provider<Context> contextProvider, Provider<Clock> clockProvider) {
    return new FetchPreviousRunInfoProvider_Factory(contextProvider, clockProvider);
  }
}
