/*
 * Supplies MetadataProvider instances for dependency injection: each get() call takes a Context
 * from the held provider and builds a new MetadataProvider from it.
 */
package com.amazon.client.metrics.nexus;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataProvider_Factory implements Factory<MetadataProvider> {
  private final Provider<Context> contextProvider;

  public MetadataProvider_Factory(Provider<Context> contextProvider) {  
    // The null check runs only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetadataProvider get() {  
    return new MetadataProvider(
        contextProvider.get());
  }

  public static Factory<MetadataProvider> create(Provider<Context> contextProvider) {  
    return new MetadataProvider_Factory(contextProvider);
  }
}
