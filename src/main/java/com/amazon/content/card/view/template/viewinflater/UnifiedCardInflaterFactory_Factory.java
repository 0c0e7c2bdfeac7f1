/*
 * Supplies UnifiedCardInflaterFactory to Dagger by reading a Context from its provider on each
 * get() and building a new factory around it. The static create method is the way to build this
 * supplier.
 */
package com.amazon.content.card.view.template.viewinflater;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedCardInflaterFactory_Factory
    implements Factory<UnifiedCardInflaterFactory> {
  private final Provider<Context> contextProvider;

  public UnifiedCardInflaterFactory_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UnifiedCardInflaterFactory get() {
    return new UnifiedCardInflaterFactory(contextProvider.get());
  }

  public static Factory<UnifiedCardInflaterFactory> create(Provider<Context> contextProvider) {
    return new UnifiedCardInflaterFactory_Factory(contextProvider);
  }
}
