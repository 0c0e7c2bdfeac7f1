/*
 * Builds a RemoteViewsHelper for Dagger, taking a fresh Context from the provider on every get()
 * call, so each call returns a new helper.
 */
package com.amazon.content.card.view.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteViewsHelper_Factory implements Factory<RemoteViewsHelper> {
  private final Provider<Context> contextProvider;

  public RemoteViewsHelper_Factory(Provider<Context> contextProvider) {
    // Enforced only with Java assertions enabled; otherwise a null provider fails at the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteViewsHelper get() {  
    return new RemoteViewsHelper(contextProvider.get());
  }

  public static Factory<RemoteViewsHelper> create(Provider<Context> contextProvider) {    
    return new RemoteViewsHelper_Factory(contextProvider);
  }
}
