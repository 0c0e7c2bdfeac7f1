/*
 * Dagger factory that makes a new ServiceHelper on each get(), passing it the Context from the
 * stored provider. create() is a static shortcut for the constructor.
 */
package com.amazon.alphawidget.caching.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachingJobSchedulingService_ServiceHelper_Factory implements Factory<CachingJobSchedulingService.ServiceHelper> {
  private final Provider<Context> contextProvider;

  public CachingJobSchedulingService_ServiceHelper_Factory(Provider<Context> contextProvider) {
    // This check runs only when assertions are enabled, so otherwise a null provider fails at the
    // first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CachingJobSchedulingService.ServiceHelper get() {
    return new CachingJobSchedulingService.ServiceHelper(contextProvider.get());
  }

  public static Factory<CachingJobSchedulingService.ServiceHelper> create(
      Provider<Context> contextProvider) {
    return new CachingJobSchedulingService_ServiceHelper_Factory(contextProvider);
  }
}
