/*
 * Supplies ClickEventActivity.PendingIntentHelper for Dagger, building a new helper around
 * whatever Context the provider returns on each get() call.
 */
package com.amazon.alphawidget.collapsed.events;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClickEventActivity_PendingIntentHelper_Factory
    implements Factory<ClickEventActivity.PendingIntentHelper> {
  private final Provider<Context> contextProvider;

  public ClickEventActivity_PendingIntentHelper_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClickEventActivity.PendingIntentHelper get() {
    // Nothing is cached here: two get() calls give two helpers, each holding the Context provided
    // at that moment.
    return new ClickEventActivity.PendingIntentHelper(contextProvider.get());
  }

  public static Factory<ClickEventActivity.PendingIntentHelper> create(Provider<Context> contextProvider) {
    return new ClickEventActivity_PendingIntentHelper_Factory(contextProvider);
  }
}
