/*
 * Singleton enum factory: create() returns INSTANCE, and each get() builds a new
 * RemoteViewsBuilderFactory through its no-arg constructor.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import dagger.internal.Factory;

public enum RemoteViewsBuilderFactory_Factory implements Factory<RemoteViewsBuilderFactory> {
  INSTANCE;

  @Override
  public RemoteViewsBuilderFactory get() {
    return new RemoteViewsBuilderFactory();
  }

  public static Factory<RemoteViewsBuilderFactory> create() {
    return INSTANCE;
  }
}
