/*
 * Lets Dagger build RemoteViewsFactory from a Context provider; each get() wraps the provided
 * Context in a new factory.
 */
package com.amazon.alphawidget.collapsed.views;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteViewsFactory_Factory implements Factory<RemoteViewsFactory> {
  private final Provider<Context> contextProvider;

  public RemoteViewsFactory_Factory(Provider<Context> contextProvider) {
    // Checked only when runtime assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteViewsFactory get() {
    return new RemoteViewsFactory(contextProvider.get());
  }

  public static Factory<RemoteViewsFactory> create(Provider<Context> contextProvider) {
    return new RemoteViewsFactory_Factory(contextProvider);
  }
}
