/*
 * Dagger factory for ActivityHelper: each get() asks the context provider for a Context and builds
 * a new helper with it.
 */
package com.amazon.alphawidget.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpandedWidgetActivity_ActivityHelper_Factory
    implements Factory<ExpandedWidgetActivity.ActivityHelper> {
  private final Provider<Context> contextProvider;

  public ExpandedWidgetActivity_ActivityHelper_Factory(Provider<Context> contextProvider) {
    // The assert is checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExpandedWidgetActivity.ActivityHelper get() {
    return new ExpandedWidgetActivity.ActivityHelper(contextProvider.get());
  }

  /**
   * Static creation entry point that wraps the given provider in a new factory.
   */
  public static Factory<ExpandedWidgetActivity.ActivityHelper> create(Provider<Context> contextProvider) {
    return new ExpandedWidgetActivity_ActivityHelper_Factory(contextProvider);
  }
}
