/*
 * One enum instance supplies IntentHelper objects; each get builds a fresh one, while create
 * returns that same instance.
 */
package com.amazon.alphawidget.util;

import dagger.internal.Factory;

public enum SearchHelper_IntentHelper_Factory implements Factory<SearchHelper.IntentHelper> {
  INSTANCE;

  @Override
  public SearchHelper.IntentHelper get() {
    return new SearchHelper.IntentHelper();
  }

  public static Factory<SearchHelper.IntentHelper> create() {
    return INSTANCE;
  }
}
